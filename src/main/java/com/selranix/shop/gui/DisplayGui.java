/*
 * Waits on a background thread, checking once a second, until the database file exists; interrupts
 * are ignored and the checks go on. It then initialises h2tool, fills the version, use-time and
 * remaining labels and the key field, and shows jb6 only in the free case. Last, it closes
 * UpdaterData.h2tool.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.update.UpdaterBase;
import com.selranix.shop.gui.update.UpdaterData;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.fseek.simon.swingi18n.components.I18nTool;

public class DisplayGui {
	
	public  void start(File fi,JLabel l1, JLabel l2,JLabel l3, JTextField t4, UpdaterBase updater, JButton jb6) {

		new Thread( () -> {
			// wait until the database file appears
			while (!fi.exists()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			AppData.Updater.h2tool.init() ;

			l1.setText(updater.getVersion());
			l2.setText(updater.useTime());
			l3.setText(updater.conlai());
			
			t4.setText(AppData.Updater.h2tool.getKey());						
			System.out.println("Updater.h2tool.isFree() "+AppData.Updater.h2tool.isFree());
			if(AppData.Updater.h2tool.isFree()) {
				jb6.setText(I18nTool.translate("downloadactive"));
				jb6.setVisible(true);
			}else {
				jb6.setVisible(false);
			}

			
			System.out.println("UpdaterData.h2tool.close() ;");
			UpdaterData.h2tool.close() ;

		}).start();
	}
	
}
