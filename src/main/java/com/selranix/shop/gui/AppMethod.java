/*
 * Helpers for process control that the button actions build on. killTool stops the started tool by
 * pid; when no pid is known it asks CheckProcess to find one over RMI. downloadActive stops the
 * tool, then queues the licence download and a display reload. showCrack and checkPort act as
 * gates: the first exits when the cracked flag is set, the second reports whether the tool's ports
 * are free.
 */
package com.selranix.shop.gui;

import com.solratia.client.impl.CheckPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.fseek.simon.swingi18n.components.I18nTool;

public abstract class AppMethod extends AppData {

	AppMethod() {
	
	}
	
	@Override
	protected void killTool() { // pid
		System.out.println("killTool()");
		if (!pid.equals("")) {
			// A failure of destroy is swallowed, so the taskkill below still runs.
			try {
				System.out.println("process.destroy();");
				process.destroy();
			} catch (Exception e) {

			}
			try {
				String command = "taskkill /f /pid " + pid;
				System.out.println(command);
				Process process2 = Runtime.getRuntime().exec(command);
				BufferedReader output = new BufferedReader(new InputStreamReader(process2.getInputStream()));
				BufferedReader err = new BufferedReader(new InputStreamReader(process2.getErrorStream()));
				String ligne = "";
				// Stderr is drained on its own thread so taskkill cannot block on a full error
				// pipe while stdout is read here.
				new Thread(() -> {
					String lignerr = "";
					try {
						while ((lignerr = err.readLine()) != null) {
							System.out.println(lignerr);
						}
						err.close();
					} catch (IOException e1) {
					}

				}).start();
				while ((ligne = output.readLine()) != null) {
					System.out.println(ligne);
				}
				output.close();
				// pid is cleared only after stdout reaches its end; an IOException leaves it set.
				pid = "";
			} catch (IOException e) {

			}
		} else {
			System.out.println("new CheckProcess().start();");
			new CheckProcess().start();
		}
		System.out.println("end killTool()");
	}
	
	protected void downloadActive() {
		System.out.println("AppMethod downloadActive()");
		jb1.setEnabled(false);
		
		// killTool runs under the lock. The download is only queued, so jb1 is re-enabled and
		// update(true) is queued before the download itself runs.
		synchronized(start) {
			killTool();

			SwingUtilities.invokeLater(() -> {
				// On success the labels are reloaded through DisplayGui; on failure an error
				// dialog is shown.
				boolean check = updater.downloadActive();
				if(check) {
					System.out.println("updater.reload();");
					updater.reload();
				}else {
					showDialog(I18nTool.translate("Có lỗi"), I18nTool.translate("Vui lòng mua bản quyền"));
				}
				
			});
			jb1.setEnabled(true);
			update(true);
		}
		
	}

	protected void downloadDatabase() {
	}
	 protected   void showDialog(String title, String message)  {
	
		JOptionPane.showMessageDialog(f, message,title,JOptionPane.PLAIN_MESSAGE); 
	}
	 
	protected void  showCrack( ) {
		System.out.println("showCrack() cracked "+ cracked);
		if(cracked) {
			showDialog(I18nTool.translate("Crack tool"), I18nTool.translate("Có lỗi"));
			System.exit(0);
		}
		
		
	}

	abstract protected void update(boolean b);


	/**
	 * Checks 8080 and then 8081, showing a dialog and returning false on the first port that is
	 * busy; these are the ports the launched tool needs.
	 */
	protected boolean checkPort() {
		boolean check =  CheckPort.available(8080);
		if(!check) {
			showDialog(I18nTool.translate("Không thể dùng cổng 8080"), I18nTool.translate("Có lỗi"));
			return false;
		}
		
		System.out.println("port 8080 is ready");
		check =  CheckPort.available(8081);
		if(!check) {
			showDialog(I18nTool.translate("Không thể dùng cổng 8081"), I18nTool.translate("Có lỗi"));
			return false;
		}
		System.out.println("port 8081 is ready");
		return true;
	}

	
	
	
	
}
