/*
 * Finishes startup once the base constructors have run: it closes the splash, lays out the frame,
 * and puts a wait overlay on the glass pane. It binds each button to an inherited action and
 * enables the start button only when the updater's data check passes. Finally it runs the startup
 * update check and starts the local AppServer. Closing the window goes through the same
 * confirm-and-stop path as the stop button, but with quit set.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.utils.WaitLayerUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import miniserver.AppServer;

public class App extends AppMethodButton {
	
	public void show() {
		Updater.splash.showText("Ready.");
		Updater.splash.close();
		
		// The window never closes by itself; the listener below decides whether to exit
		// immediately or to ask first through finish(true).
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				boolean dataOK  = updater.checkData();
				// A failed data check exits at once, without the confirmation dialog that finish
				// shows.
				if(!dataOK) {
					System.exit(0);
				}
				System.out.println("layerUI.getStatus() "+layerUI.getStatus() );
				finish(true);
				
			}
		});

		JPanel panel = CreateGui.create(jb1, jb2, jb3, jb4, jb5, l1, l2, l3,t4,jb6,languageSwitch) ;    	// setting position

		// The overlay is the same width as the frame, so when showGlassPane makes the glass
		// visible it covers the whole window.
		layerUI = new WaitLayerUI(950, 300);
		glass = (JPanel) f.getGlassPane(); 	
		glass.setOpaque(false);
		BorderLayout p = new BorderLayout();
		glass.setLayout(p);
		glass.add(layerUI.jlayer, BorderLayout.CENTER);
		layerUI.start();
		jb1.addActionListener( e -> startApp());
		jb2.addActionListener( e -> backup());
		jb5.addActionListener( e -> restore());
		// The update button passes false, a manual check, while show itself calls update(true) for
		// the startup check.
		jb3.addActionListener( e -> update(false));
		jb4.addActionListener( e -> finish(false));
		jb6.addActionListener( e -> downloadActive());

		f.add(panel);
	
		f.setPreferredSize(new Dimension(950, 240 ));
		CreateGui.frameSetting(f);
		

		URL iconURL = getClass().getResource("/data/images/icon-logo.png");
		ImageIcon icon = new ImageIcon(iconURL);
		
		
		ImageIcon iconStart = new ImageIcon(getClass().getResource("/data/images/start.png"));
		ImageIcon iconStop = new ImageIcon(getClass().getResource("/data/images/stop.png"));
		ImageIcon iconCopy= new ImageIcon(getClass().getResource("/data/images/copy.png"));
		ImageIcon iconimport= new ImageIcon(getClass().getResource("/data/images/Import.png"));
		ImageIcon iconUpdate = new ImageIcon(getClass().getResource("/data/images/update.png"));
		
		f.setIconImage(icon.getImage());
		f.setVisible(true);
		
		// The start button stays disabled unless updater.checkData passes after init below.
		jb1.setEnabled(false);
		jb1.setIcon(iconStart);
		jb4.setIcon(iconStop);
		
		jb3.setIcon(iconUpdate);
		
		jb2.setIcon(iconCopy);
		jb5.setIcon(iconimport);
		jb6.setIcon(iconUpdate);
		
		
		
		// The overlay stays up while updater.init runs on this thread and comes down when init
		// returns.
		showGlassPane();

		updater.init() ;
		hideGlassPane();
		boolean checkData = updater.checkData();
		if(checkData) {
			jb1.setEnabled(true);
		}
		// This queues the startup check on the event thread, which shows the overlay again and
		// stops any running tool first.
		update(true);
		f.setResizable(false);
		
		appServer = new AppServer(f);
		appServer.start();

		updater.refreshToken();

		

	}
	
	
	
	
}
