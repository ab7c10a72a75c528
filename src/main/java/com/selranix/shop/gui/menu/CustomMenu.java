/*
 * Builds a bar with file, tool and help menus whose items get only a component name and a shared
 * font here, no text. File and tool items call abstract hooks that a subclass supplies. Help items
 * open an online guide, a readme chosen by the saved language, or an about dialog parented on
 * getFrame.
 */
package com.selranix.shop.gui.menu;

import java.awt.Desktop;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import library.FontData;
import library.PublicData;

import org.fseek.simon.swingi18n.components.I18nTool;

@SuppressWarnings("serial")
public abstract class CustomMenu extends JMenuBar
{

	protected abstract void exit(boolean quit);

	protected abstract void backup();

	protected abstract void restore();

	protected abstract void restart();

	protected abstract void update(boolean auto);

	/**
	 * Called at click time, so it may return a frame created after this bar.
	 */
	protected abstract JFrame getFrame();

	private JMenu fileMenu;
	/**
	 * jMenuItem is the exit entry under the file menu; it and restartItem are created at field
	 * initialization, while the other items are built in the constructor.
	 */
	private JMenuItem jMenuItem = new JMenuItem();
	private JMenuItem restartItem = new JMenuItem();
	private JMenu helpMenu;
	private JMenuItem helpContentMenuItem;
	private JMenuItem readmeMenuItem;
	private JMenuItem aboutMenuItem;
	private JMenu toolMenu;
	private JMenuItem backupMenuItem;
	private JMenuItem restoreMenuItem;
	private JMenuItem updateMenuItem;

	public CustomMenu()
	{
		super();

		fileMenu = new JMenu();

		add(fileMenu);
		fileMenu.setFont(FontData.font);
		fileMenu.setName("file");

		restartItem.setFont(FontData.font);
		restartItem.setName("restart");

		jMenuItem.setFont(FontData.font);
		jMenuItem.setName("exit");

		fileMenu.add(restartItem);
		fileMenu.add(jMenuItem);

		toolMenu = new JMenu();
		toolMenu.setFont(FontData.font);
		toolMenu.setName("tool");
		add(toolMenu);

		backupMenuItem = new JMenuItem();
		backupMenuItem.setFont(FontData.font);
		backupMenuItem.setName("backup");

		restoreMenuItem = new JMenuItem();
		restoreMenuItem.setName("restore");
		restoreMenuItem.setFont(FontData.font);

		updateMenuItem = new JMenuItem();
		updateMenuItem.setFont(FontData.font);
		updateMenuItem.setName("update");

		toolMenu.add(backupMenuItem);
		toolMenu.add(restoreMenuItem);
		toolMenu.add(updateMenuItem);

		backupMenuItem.addActionListener(e -> backup());
		restoreMenuItem.addActionListener(e -> restore());
		updateMenuItem.addActionListener(e -> update(false));

		helpMenu = new JMenu();
		helpMenu.setFont(FontData.font);
		helpMenu.setName("help");
		add(helpMenu);

		helpContentMenuItem = new JMenuItem();
		helpContentMenuItem.setFont(FontData.font);
		helpContentMenuItem.setName("helpContent");
		// Shortcuts are Ctrl+H for help, Ctrl+R for the readme and Ctrl+X for exit.
		helpContentMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
		// Browsing is deferred with invokeLater, and any failure, such as a desktop without browse
		// support, is dropped without a message.
		helpContentMenuItem.addActionListener(e -> SwingUtilities.invokeLater(() ->
		{
			try
			{
				URI uri = new URI("http://vendor.example/huong-dan/nhap-mon");
				Desktop dt = Desktop.getDesktop();
				dt.browse(uri);
			} catch (Exception e1)
			{
			}
		}));

		readmeMenuItem = new JMenuItem();
		readmeMenuItem.setFont(FontData.font);
		readmeMenuItem.setName("readme");
		readmeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));

		aboutMenuItem = new JMenuItem();
		aboutMenuItem.setFont(FontData.font);
		aboutMenuItem.setName("about");

		helpMenu.add(helpContentMenuItem);
		helpMenu.add(readmeMenuItem);
		helpMenu.add(aboutMenuItem);

		// Nothing happens when Desktop is unsupported.
		readmeMenuItem.addActionListener(e -> SwingUtilities.invokeLater(() ->
		{
			if (Desktop.isDesktopSupported())
			{
				String defaultLang = PublicData.config.getString("defaultlang");
				try
				{
					Desktop desktop = Desktop.getDesktop();
					// With defaultlang vi_VN this opens readme/readme-vi_VN.txt relative to the
					// working directory; a missing file only prints a stack trace.
					File myFile = new File("readme/readme-" + defaultLang + ".txt");
					desktop.open(myFile);
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}));

		// The texts are translated at click time, so they follow the language in effect then.
		aboutMenuItem.addActionListener(e -> JOptionPane.showMessageDialog(getFrame(),
				I18nTool.translate("Bản quyền thuộc về") + " http://vendor.example",
				I18nTool.translate("Giới thiệu"), JOptionPane.PLAIN_MESSAGE));
		jMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		jMenuItem.setFont(FontData.font);
		// The exit item always passes true as quit.
		jMenuItem.addActionListener(e ->
		{
			System.out.println("exit");
			exit(true);
		});

		restartItem.addActionListener(e -> restart());
	}
}
