/*
 * Concrete actions for the main buttons. Restore, backup and update stop the tool first and run
 * their dialogs on the event thread. startApp and update do their long-running work on worker
 * threads and take down the wait overlay when it finishes. The start button is disabled while the
 * tool runs and enabled again when the tool's output ends.
 */
package com.selranix.shop.gui;

import com.selranix.shop.gui.tool.Backup;
import com.selranix.shop.gui.tool.Restore;
import com.selranix.shop.sound.Sound;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.fseek.simon.swingi18n.components.I18nTool;

public class AppMethodButton extends AppMethod {

	AppMethodButton() {

	}

	
	protected void restore() { 
		killTool();

		SwingUtilities.invokeLater(() -> {
			showCrack();
			// The chooser still allows any file, so the extension is checked again below.
			FileNameExtensionFilter filter = new FileNameExtensionFilter("*.db", "db");
			JFileChooser fileDialog = new JFileChooser();
			fileDialog.addChoosableFileFilter(filter);
			fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileDialog.setDialogTitle("Chọn *.db file");
			int returnVal = fileDialog.showOpenDialog(f);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				restoreFile = fileDialog.getSelectedFile();
				String name = restoreFile.getName();
				if (!name.endsWith(".db")) {
					showDialog(I18nTool.translate("Chọn *.db file"), I18nTool.translate("Có lỗi"));
					return;
				}

				String path = restoreFile.getAbsolutePath();
				// The image archive must sit beside the database with the same base name:
				// C:\b\shop.db needs C:\b\shop.zip.
				String image_file = path.substring(0, path.length() - ".db".length()) + ".zip";
				File imagezipfile = new File(image_file);
				if (!imagezipfile.exists()) {

					showDialog(I18nTool.translate("Kho dữ liệu có lỗi"), I18nTool.translate("Có lỗi"));
					return;
				}
				boolean ok = Restore.start(restoreFile,imagezipfile);
				if(ok) {
					showDialog(I18nTool.translate("Thông báo khôi phục dữ liệu"), I18nTool.translate("Hoàn tất"));
				}else {
					showDialog(I18nTool.translate("Thông báo khôi phục dữ liệu"), I18nTool.translate("Có lỗi"));
				}
			
			}
		});

		
	

	}

	protected void backup() {
		killTool();

		SwingUtilities.invokeLater(() -> {	
			showCrack();
			JFileChooser fileDialog = new JFileChooser();
			// Only a folder is chosen; Backup.start decides what is written into it.
			fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fileDialog.showOpenDialog(f);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				backupFolder = fileDialog.getSelectedFile();
				
				
				boolean ok = Backup.start(backupFolder);
				if (ok) {
					showDialog(I18nTool.translate("Thông báo sao lưu dữ liệu"), I18nTool.translate("Hoàn tất"));
				} else {
					showDialog(I18nTool.translate("Thông báo sao lưu dữ liệu"), I18nTool.translate("Có lỗi"));
				}
			}
		});

	}

	/**
	 * b is passed on to checkForUpdate. The overlay, the kill and showCrack run on the event
	 * thread, while the check itself runs on a worker thread that then hides the overlay and
	 * re-enables jb3.
	 */
	protected void update(boolean b) {
		SwingUtilities.invokeLater(() -> {
 			System.out.println("glass.setVisible(true);");
			showGlassPane();
			System.out.println("after glass.setVisible(true);");
			killTool();
			showCrack();
			System.out.println(Updater.h2tool.isFree());
			System.out.println("Updater.h2tool.isFree() "+Updater.h2tool.isFree());
			
			System.out.println("jb3.setEnabled(false);");
			jb3.setEnabled(false);
			new Thread(() -> {
				System.out.println("updater.checkForUpdate(f,auto);");
				updater.checkForUpdate(f, b);
				hideGlassPane();
				jb3.setEnabled(true);
			}).start();

		});




	}

	protected void startApp() {
		jb1.setEnabled(false);
		System.out.println("startApp()");
		
		
		
		synchronized (start) {
			showCrack();

			// This checks a different database file from fi in AppData.
			File f = new File("resources/static/db.mv.db");
			if (!f.exists()) {
				System.out.println("no databse ");
				jb1.setEnabled(true);
				showDialog("Có lỗi", "Vui lòng khởi động lại");
				return;
			}

			showGlassPane();



			// On the worker thread, a port failure undoes the overlay and re-enables jb1 before
			// anything is launched.
			SwingUtilities.invokeLater(() -> {
				new Thread(() -> {
					boolean check = checkPort();
					if (!check) {
						hideGlassPane();
						jb1.setEnabled(true);
						return ;
					}
					
					Sound.start();

					try {
						// Stdout is read in three phases: up to the PID line, then up to the
						// started message, then on to the end, so jb1 stays disabled until the
						// tool's output ends.
						process = Runtime.getRuntime().exec("h2.exe");
						BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
						BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));

						new Thread(() -> {
							String errLine = "";
							try {
								while ((errLine = error.readLine()) != null) {
									System.out.println(errLine);
								}
							} catch (Exception e) {

							}
						}).start();

						String ligne = "";

						// get PID
						while ((ligne = output.readLine()) != null) {
							System.out.println(ligne);
							if (ligne.indexOf("PID") != -1) {
								// For the line "Started PID 1234 on port", the part after PID is "
								// 1234 on port", trimming gives "1234 on port", and the first word
								// is "1234".
								pid = ligne.split("PID")[1].trim().split(" ")[0];
								break;
							}
						}

						System.out.println("pid "+pid);

						while ((ligne = output.readLine()) != null) {
							System.out.println(ligne);
							if (ligne.indexOf("app has been started") != -1) {
								hideGlassPane();
								break;
							}
						}
						

						// keep echoing output until h2.exe ends
						while ((ligne = output.readLine()) != null) {
							System.out.println(ligne);
						}


						output.close();
						error.close();
					} catch (IOException e1) {
						// If reading fails, the overlay is hidden; jb1 is still re-enabled below.
						hideGlassPane();
					}
					jb1.setEnabled(true);

				}).start();
			});
		}

	}

	/**
	 * The sound stops at once, even if the user then answers no. The confirmation runs on a new
	 * thread with no parent window, and only a yes stops the tool and, when quit is set, exits.
	 */
	protected void finish(boolean quit ) {
		synchronized(start) {

			Sound.stop();

			SwingUtilities.invokeLater(() -> {
				new Thread(() -> {
					   int opcion =  JOptionPane.showConfirmDialog(null, I18nTool.translate("Bạn có chắc dừng lại?"),
							   I18nTool.translate("Thông báo"),JOptionPane.YES_NO_OPTION);

						// quit true exits the process after stopping the tool.
						if (opcion == JOptionPane.YES_OPTION) {
							killTool();
							showCrack();
							jb1.setEnabled(true);
							if(quit) {
								System.exit(0);
							}
						}
				}).start();
			});
		}
	}
}
