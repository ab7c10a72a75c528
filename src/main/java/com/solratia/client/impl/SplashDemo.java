/*
 * Shows a borderless 400 by 250 window centred on the screen, with a WaitLayerUI layer on its
 * transparent glass pane; showText passes text to that layer and close stops it and disposes the
 * window.
 */
package com.solratia.client.impl;

import com.selranix.shop.gui.utils.WaitLayerUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JWindow;

public class SplashDemo {

    JWindow window = new JWindow();
    JPanel glass;
    protected WaitLayerUI layerUI;
    private final int width = 400;
    private final int height = 250;
    private int x;
    private int y;

    public SplashDemo() {

        try {
            // If any step here throws, the trace is printed and the window is still placed and
            // shown, though glass or layerUI may stay unset.
            layerUI = new WaitLayerUI(900, 150);
            layerUI.setFlash(true);
            glass = (JPanel) window.getGlassPane();
            glass.setOpaque(false);
            // Now add the layerUI to the glass pane
            BorderLayout layout = new BorderLayout();
            glass.setLayout(layout);
            glass.add(layerUI.jlayer, BorderLayout.CENTER);
            System.out.println("layerUI.start()");
            glass.setVisible(true);
            layerUI.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int swidth = (int) screenSize.getWidth();
        int sheight = (int) screenSize.getHeight();

        // Centres the window: on a 1920 by 1080 screen, x is (1920-400)/2 = 760 and y is
        // (1080-250)/2 = 415.
        x = (swidth - width) / 2;
        y = (sheight - height) / 2;
        // set location of window and shows the window.
        window.setBounds(x, y, width, height);
        window.setVisible(true);
    }

    public void close() {
        glass.setVisible(false);
        layerUI.stop();
        window.dispose();// close window
        System.out.println("window.dispose();");
    }

    public void showText(String s) {
        layerUI.changeText(s);
    }

}
