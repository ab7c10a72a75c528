/*
 * Abstract base that owns every Swing component and all process state shared by the App class
 * chain. The constructor exits the program if port 8082 or 8080 is taken, then sets fonts and
 * creates the Updater. If the database file already exists it loads key and licence state at once;
 * otherwise DisplayGui waits for the file and fills in the labels later. The inner Updater and
 * AppFrame classes route their callbacks back to the abstract actions that subclasses implement.
 */
package com.selranix.shop.gui;

import com.bean.AppInfo;
import com.solratia.client.impl.CheckPort;
import com.solratia.client.impl.SplashDemo;
import com.selranix.shop.gui.setting.Setting;
import com.selranix.shop.gui.update.UpdaterBase;
import com.selranix.shop.gui.utils.WaitLayerUI;

import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import library.FontData;
import library.NetWork;

import miniserver.AppServer;

import org.fseek.simon.swingi18n.I18nController;
import org.fseek.simon.swingi18n.components.I18nTool;

public abstract class AppData {
	protected JButton jb1 = new JButton();
	protected JButton jb2 = new JButton();
	protected JButton jb5 = new JButton();
	protected JButton jb3 = new JButton();
	protected JButton jb4 = new JButton();
	protected JButton jb6 = new JButton();
	protected JPanel glass;
	protected WaitLayerUI layerUI;
	protected JLabel l1 = new JLabel();
	protected JLabel l2 = new JLabel();
	protected JLabel l3 = new JLabel();
	protected AppServer appServer;
	protected JTextField t4 = new JTextField();
	/**
	 * The constructor branches on whether this file exists; when it is missing, DisplayGui polls
	 * for it.
	 */
	protected File fi = new File("resources/testdb2.mv.db");
	protected AppFrame f = new AppFrame("Phần mềm quản lí kho/cửa hàng Cửu long Bảo");
	/**
	 * Process id of the started tool, or empty when none is known; killTool uses the empty value
	 * to choose the RMI fallback.
	 */
	protected String pid = "";
	protected File backupFolder;
	protected File restoreFile;
	protected Process process;
	/**
	 * Used only as the lock object in startApp, finish and downloadActive.
	 */
	protected String start = "";
	protected AppInfo appInfo;
	protected Updater updater;
	/**
	 * Set only when h2tool reports free at construction; showCrack exits the program when it is
	 * true.
	 */
	protected boolean cracked = false;
	final protected JComboBox<Locale> languageSwitch = new JComboBox<>();
	
	AppData(){
		
		new File("log/debug.txt").delete();
		
		// The splash is built on its own thread, so the port and font setup below does not wait
		// for it; the constructor joins it at its end, before show uses the splash.
		Thread splashThread = new Thread( () -> {
			Updater.splash = new SplashDemo();

		});
		splashThread.start();

		
		
		// Both ports must be free before any window appears; otherwise the program exits with
		// status 0.
		boolean check1 = CheckPort.available(8082);
		if(!check1) {
			System.out.println("cannot use 8082");
			System.exit(0);
		}else {
			System.out.println("port 8082 is ready");
		}
		
		check1 = CheckPort.available(8080);
		if(!check1) {
			System.out.println("cannot use 8080");
			System.exit(0);
		}else {
			System.out.println("port 8080 is ready");
		}
		
		I18nController.init("data.lang.MainBundle");
		
		Setting.setFontText(jb1, jb2, jb5, jb3, jb4, jb6);


		l1.setFont(FontData.font);
		l2.setFont(FontData.font);
		l3.setFont(FontData.font);
		t4.setFont(FontData.font);

		updater = new Updater(f);
		updater.clean();

		if(fi.exists()) {

			Updater.h2tool.init() ;
			
			t4.setText(Updater.h2tool.getKey());	
			System.out.println("Updater.h2tool.isFree() "+Updater.h2tool.isFree());
			// In the free case jb6 gets its label and the cracked check runs. Otherwise jb6 shows
			// only from day 366 on: a use-day count of 365 hides it and 366 shows it.
			if(Updater.h2tool.isFree()) {
				jb6.setText(I18nTool.translate("downloadactive"));
				cracked = updater.checkCracked();
			}else {
				
				if(Updater.h2tool.getUseDay() >= 366) {
					jb6.setText(I18nTool.translate("downloadactive"));
					jb6.setVisible(true);
					
				}else {
					jb6.setVisible(false);
				}
			}
		}else {
			new DisplayGui().start(fi, l1, l2, l3, t4,updater,jb6);
		}
		f.addCustomComponent(languageSwitch, l1,l2,l3,updater);
		try {
			// The join makes sure Updater.splash is assigned before show() uses it; an interrupt
			// is only printed.
			splashThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	abstract protected void finish(boolean quit);
	abstract protected void backup();
	abstract protected void restore();
	abstract protected void killTool();
	abstract protected void update(boolean b);
	
	/**
	 * Declared as an inner class so that reload and killClb can reach the outer labels, the key
	 * field and the kill logic.
	 */
	public class Updater extends UpdaterBase {
		
		Updater(JFrame f) {
			super(f);
		}
		
		@Override
		public void reload() {
			new DisplayGui().start(fi, l1, l2, l3, t4,updater,jb6);
		}
		
	
		@Override
		public  void killClb() {
			// After the tool is stopped, the start button is enabled again.
			killTool();
			jb1.setEnabled(true);
		}

	}
	
	/**
	 * A LanguageFrame whose menu hooks forward to the outer class's abstract actions.
	 */
	protected class AppFrame extends LanguageFrame {
		AppFrame(String title) {
			super(title);
		}
		

		protected void exit(boolean quit) {
			finish(quit);
		}
		protected void backup() {
			AppData.this.backup();
		}

		protected void restore() {
			AppData.this.restore();
		}
		protected void update(boolean auto) { // true mean startup
			AppData.this.update(auto);
		}
		@Override
		protected void restart() {
			// The shutdown runs on a new thread so the 500 ms sleep does not hold the event
			// thread. It hides the frame, stops the tool and the server, and launches the
			// executable on yet another thread. The sleep gives that launch time before this
			// process exits.
			SwingUtilities.invokeLater(  () -> {
				new Thread( () -> {
					AppData.this.f.setVisible(false);

					killTool();
					appServer.stop();
					
					new Thread( () -> 	NetWork.start("\"Cuu Long Bao.exe\"")).start();

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					System.out.println("after Cuu Long Bao.exe");
				
					System.exit(0);
				}).start();
			});
		}
	}
	
	/**
	 * Hides backup, update, stop and restore while the overlay is up; jb1 and jb6 stay visible,
	 * and their enabled state is handled elsewhere.
	 */
	protected void showGlassPane() {
		glass.setVisible(true);
		jb2.setVisible(false);
		jb3.setVisible(false);
		jb4.setVisible(false);
		jb5.setVisible(false);

	}

	protected void hideGlassPane() {
		glass.setVisible(false);
		jb2.setVisible(true);
		jb3.setVisible(true);
		jb4.setVisible(true);
		jb5.setVisible(true);

	}
}
