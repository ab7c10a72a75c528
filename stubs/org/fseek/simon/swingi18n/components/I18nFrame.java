/*
 * Stand-in for the swingi18n library (see I18nController): a frame whose named buttons, labels,
 * menus and menu items take their text from the bundle when it is shown and whenever the locale
 * changes. Its title, like the code's other texts, is a key.
 */
package org.fseek.simon.swingi18n.components;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.fseek.simon.swingi18n.I18nController;

@SuppressWarnings("serial")
public class I18nFrame extends JFrame {
    private final String titleKey;

    public I18nFrame() {
        this("");
    }

    public I18nFrame(String title) {
        super(title);
        titleKey = title;
        I18nController.addLocaleListener(this::translateComponents);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            translateComponents();
        }
        super.setVisible(visible);
    }

    private void translateComponents() {
        if (!titleKey.isEmpty()) {
            setTitle(I18nTool.translate(titleKey));
        }
        translate(getContentPane());
        if (getJMenuBar() != null) {
            translate(getJMenuBar());
        }
    }

    private static void translate(Container container) {
        Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
                : container.getComponents();
        for (Component child : children) {
            String name = child.getName();
            if (name != null && hasKey(name)) {
                if (child instanceof AbstractButton) {
                    ((AbstractButton) child).setText(I18nTool.translate(name));
                } else if (child instanceof JLabel) {
                    ((JLabel) child).setText(I18nTool.translate(name));
                }
            }
            if (child instanceof Container) {
                translate((Container) child);
            }
        }
    }

    private static boolean hasKey(String key) {
        try {
            return I18nController.getBundle().containsKey(key);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
