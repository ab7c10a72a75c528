/*
 * Builds the local databases on start and checks the downloaded data. init fetches the key and the
 * trial database when the trial database is missing, then makes sure the spring database exists.
 * Otherwise it only restores a missing spring database. extract unpacks and verifies the spring
 * database zip that downloadSpringDatabase fetches. refreshToken starts a background thread that
 * runs checkForUpdate once an hour while the network answers.
 */
package com.selranix.shop.gui.update;

import com.bean.KeyActive;
import com.solratia.client.impl.JsoupRequest;
import com.selranix.shop.UnzipFile;

import datetime.Library;

import java.io.File;

import javax.swing.JFrame;

import library.FileInfo;
import library.FileUtils;
import library.NetWork;

import org.jsoup.nodes.Document;

public abstract class UpdaterMethod extends UpdaterMethodCheckData {

	UpdaterMethod(JFrame f) {
		super(f);
	}

	public void init() {
		log("init()");
		synchronized (initKey) {

			if (!freeDatabase.exists()) {
				System.out.println("load data base from server");
				try {
					// Removed so the loop below rebuilds it, since that loop runs only while the
					// file is absent.
					springDatabase.delete();
				} catch (Exception exc) {
				}
				JsoupRequest request = new JsoupRequest();
				log(appInfo.getGetKey());
				try {
					Document doc = request.get(appInfo.getGetKey(), null);
					String text = doc.text();
					log(text);
					// Only a reply containing "keyActive" is parsed; any other reply ends init
					// with nothing downloaded.
					if (text.indexOf("keyActive") != -1) {
						KeyActive k = gson.fromJson(text, KeyActive.class);
						appInfo.setKeyActive(k.getKeyActive());
						String s = gson.toJson(appInfo);
						log("update appInfo.txt");
						// Saving the key here lets the next start read it from appinfo.txt.
						Library.writeTextFile(s, "appinfo.txt");

						// The loop stops once the file exists. Each call makes up to maxtry
						// attempts of its own, so this gives at most 3 × 3 = 9 fetches.
						for (int i = 0; i < maxtry && !freeDatabase.exists(); i++) {
							downLoadFile(freeDatabase.getAbsolutePath(),
									appInfo.getFreeDatabase() + "/" + appInfo.getKeyActive());
						}

						for (int i = 0; i < maxtry && !springDatabase.exists(); i++) {
							// The boolean result is not used. A failed extract deletes the file,
							// so the exists() test in the loop triggers another try.
							this.downloadSpringDatabase();
						}
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}

			} else {

				// With the trial database already present, only a missing spring database is
				// fetched again.
				if (!springDatabase.exists()) {
					for (int i = 0; i < maxtry && !springDatabase.exists(); i++) {
						this.downloadSpringDatabase();
					}
				}
			}
		}

	}

	@Override
	protected boolean extract(String zipfile) {
		try {
			UnzipFile.extractEntry(zipfile, "db.mv.db", "resources/static");
			UnzipFile.extractEntry(zipfile, "readme.txt", tmpdir);
			String s = Library.textFile(tmpdir + "/readme.txt").trim();
			FileInfo in = gson.fromJson(s, FileInfo.class);
			String sum = FileUtils.checksum(springDatabase);
			log(sum + "/" + springDatabase.length());
				if ((in.getLength() == springDatabase.length()) && in.getMd5().equals(sum)) {
					new File(tmpdir + "/readme.txt").delete();
					new File(zipfile).delete();
					return true;
				} else {
					new File(zipfile).delete();
					springDatabase.delete();
					new File(tmpdir + "/readme.txt").delete();
					return false;
				}

		} catch (Exception exc) {
			new File(zipfile).delete();
			springDatabase.delete();
			return false;
		}

	}

	public void refreshToken() {
		new RefreshToken().start();

	}

	public class RefreshToken {
		/**
		 * Milliseconds: 1000 × 3600 gives one hour.
		 */
		private int delaycheck = 1000 * 3600;

		RefreshToken() {
		}

		public void start() {
			// The loop never ends; an interrupt is only printed, and the thread goes on waiting.
			new Thread(() -> {
				while(true) {
					// the pause comes first, so an unreachable server is not pinged without end
					try {
						Thread.sleep(delaycheck);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(NetWork.ping()) {
						// Passing true keeps checkForUpdate from showing the no-update and error
						// dialogs.
						checkForUpdate(f, true);
					}
							
				}
				
			}).start();
		}

	}

}
