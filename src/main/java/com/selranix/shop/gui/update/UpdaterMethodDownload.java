/*
 * Downloads and installs files for the updater chain. downLoadFile and downLoadGithubFile fetch a
 * URL into a file and retry while the body is null or empty, or the saved size differs.
 * downloadUpdate fetches every file listed in appversion, checks each one and installs it, then
 * reports to the server and reloads once all are installed. downloadActive and downloadRefund
 * overwrite the trial database from the server. downloadSpringDatabase fetches the database zip
 * and passes it to extract.
 */
package com.selranix.shop.gui.update;

import com.bean.AppInfo;
import com.bean.NewFile;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.solratia.client.impl.DeviceUser;
import com.solratia.client.impl.JsoupPostRequest;
import com.selranix.shop.UnzipFile;
import com.selranix.shop.gui.update.network.DownloadData;
import com.selranix.shop.gui.update.network.GetUrl;

import datetime.CBData;
import datetime.Library;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.commons.io.FileUtils;
import org.jsoup.nodes.Document;

public abstract class UpdaterMethodDownload extends UpdaterData {
	UpdaterMethodDownload(JFrame f) {
		super(f);
	}

	/**
	 * Starts the retrying download at attempt 1.
	 */
	protected void downLoadFile(String filePath, String urlDownload) {
		downLoadFile(filePath, urlDownload, 1);
	}

	// each failed or incomplete download is tried again, up to maxtry attempts in all
	private void downLoadFile(String filePath, String urlDownload, int attempt) {
		// Retries recurse with attempt + 1. An exception ends the chain with no further attempt.
		if (attempt > maxtry) {
			return;
		}
		try {
			splash.showText("Downloading...");
			log("downLoadFile " + urlDownload);
			File fileDownload = new File(filePath);
			int timeout = 120;
			// These URLs get 300 instead of 120 as the DownloadData timeout.
			if (urlDownload.indexOf("download-spring") != -1) {
				timeout = 300;
			}
			DownloadData g = new DownloadData(timeout);
			// Only document-download URLs carry the token, which must already be set in checkojb.
			if (urlDownload.indexOf("documents/download/") != -1) {
				g.setToken(checkojb.getToken());
			}
			g.start(urlDownload);
			byte[] bytes = g.getBytes();
			log(g.getMessage());
			
			// The error dialog appears only when the last attempt did not finish.
			if (g.isFinish() == false && attempt == maxtry) {
				showDialog(g.getMessage(), "Có lỗi");
			}

			if (bytes != null) {
				log("download bytes data");
				int length = bytes.length;
				splash.showText("Downloaded bytes: "+length);
				System.out.println("response bytes.length1 " + length);
				if (length > 0) {
					System.out.println("response bytes.length2 " + bytes.length);
					FileUtils.writeByteArrayToFile(fileDownload, bytes);
					long savefilelength = fileDownload.length();
					log("see " + fileDownload.getAbsolutePath() + " / " + savefilelength + " bytes");
					// A short write triggers a retry; for example, 5000 bytes received but 4096
					// saved leads to attempt + 1.
					if (length != savefilelength)
						downLoadFile(filePath, urlDownload, attempt + 1);
				} else {
					downLoadFile(filePath, urlDownload, attempt + 1);
				}
			} else {
				downLoadFile(filePath, urlDownload, attempt + 1);
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * killClb runs before anything is fetched. appversion's data field is a JSON list of files.
	 * Each file comes from github_prefix plus its version and name, goes to the temp dir, and is
	 * then copied or unzipped into place.
	 */
	public void downloadUpdate() {
		killClb();
		log("downloadUpdate()");
		state = "downloadUpdate";
		log(state);
		String v = appversion.getVersion();

		System.out.println("download verion " + v);
		newFile = gson.fromJson(appversion.getData(), new TypeToken<List<NewFile>>() {
		}.getType());
		int count = 0;
		for (NewFile f : newFile) {
			String url = appInfo.getDownload().replace("ID", f.getId() + "");

			url = url.replace("KEY", h2tool.getKey());

			url = url.replace("VERSION", f.getVersion());

			File tmpFile = new File(tmpdir + "/" + f.getName());
			File outputFile = null;
			// An empty app location means the working directory.
			if (f.getAppLocation().equals("")) {
				outputFile = new File(f.getName());
			} else
				outputFile = new File(f.getAppLocation() + "/" + f.getName());

			File appDir = new File(".");
			File location = f.getAppLocation().equals("") ? appDir : new File(f.getAppLocation());
			// Each path must stay under its base after canonical resolution. A name such as "../x"
			// leaves the temp dir, so that file is skipped; count then cannot reach the list size,
			// and no report is sent.
			if (!isWithin(new File(tmpdir), tmpFile) || !isWithin(appDir, location)
					|| !isWithin(appDir, outputFile)) {
				log("bad path " + f.getName());
				continue;
			}

			// Deleting the old copy first means a failed download leaves no stale file to pass the
			// checksum.
			tmpFile.delete();
			String newurl = this.github_prefix+f.getVersion() + "/" + f.getName();
			this.downLoadFile(tmpFile.getAbsolutePath(), newurl);
			long length = tmpFile.length();
			String md5 = library.FileUtils.checksum(tmpFile);
			log("checksize " + length + "/" + f.getSize());
			log("sum " + md5 + "/" + f.getChecksum());
			// A file is accepted when its MD5 matches, or when it ends in "css" and is not empty.
			// For example, a 1200-byte stylesheet with a different sum is still installed.
			if (!md5.equals(f.getChecksum()) && !(length > 0 && f.getName().endsWith("css"))) {
				log("bad sum " + f.getName());
			} else {
				outputFile.delete();
				try {
					// Zip files are unpacked into the app location; other files replace
					// outputFile.
					if (f.getName().endsWith("zip")) {
						UnzipFile.unzip(tmpFile.getAbsolutePath(), f.getAppLocation());
					} else {
						FileUtils.copyFile(tmpFile, outputFile);
					}

						synchronized (countLock) {
							count++;
							log("count " + count);
						}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

		log("count " + count + "/" + newFile.size());

		// Only when every listed file was installed is the finish report posted, up to 10 times.
		// An "ok" reply stores lastupdate, records the version in H2 and reloads. Any other reply
		// or an exception moves on to the next try.
		if (count == newFile.size()) {

			Map<String, String> map = new HashMap<>();
			map.put("finish", "true");
			map.put("key", h2tool.getKey());
			map.put("os", DeviceUser.getInfo());
			try {
				for (int i = 0; i < 10; i++) {
					try {
						JsoupPostRequest request = new JsoupPostRequest();
						request.setToken(checkojb.getToken());
						Document doc = request.post(appInfo.getReport(), null, map);

						String text = doc.text();
						log(text);
						if (text.equals("ok")) {

							appInfo.setLastupdate(appversion.getLastupdate());
							String s = gson.toJson(appInfo);
							log("update appinfo.txt");
							Library.writeTextFile(s, "appinfo.txt");
							
							// Re-reads the file just written, so appInfo matches what is on disk.
							try (JsonReader reader = new JsonReader(new FileReader("appinfo.txt"))) {
								appInfo = gson.fromJson(reader, AppInfo.class);
							} catch (Exception exc) {
								exc.printStackTrace();
							}
							h2tool.updateVersion(v, appInfo.getLastupdate());
							h2tool.reload();
							System.out.println("reload()");
							reload();
							System.out.println("after reload()");
							return;
						}
					} catch (Exception exc) {
						exc.printStackTrace();
					}
				}

			} catch (Exception exc) {
				exc.printStackTrace();
			}

		} else {
			log("bad update");

		}

	}

	public boolean downloadActive() {
		try {
			log("downloadActive() ");
			// With no check-active URL it returns false without using the network.
			if (appInfo.getCheckActive() == null || appInfo.getCheckActive().equals("")) {
				return false;
			} else {

				String checkActiveUrl = (CBData.checkactive())+ "/" + h2tool.getKey();
				GetUrl g = new GetUrl(checkActiveUrl);

				g.setToken(checkojb.getToken());

				g.start();
				String result = g.getResult();
				log("check result " + result);
				try {
					// A null result throws inside this try; the error is ignored, and the code
					// goes on to the isBadInternet check.
					if (!result.equals("true")) {
						return false;
					}
				} catch (Exception exc) {

				}
				if (g.isBadInternet()) {
					showDialog("bad internet", "Có lỗi");
					return false;
				} else {
					String urlDownload = appInfo.getDownloadActive() + "/" + h2tool.getKey();
					DownloadData d = new DownloadData(120);
					d.setToken(checkojb.getToken());
					log("downloadActive " + urlDownload);
					d.start(urlDownload);
					log("response code " + d.getCode());
					// Only a 200 reply is written. An empty body or a size mismatch calls
					// downloadActive again, and this call still returns false whatever that retry
					// returns.
					if (d.getCode() == 200) {
						byte[] bytes = d.getBytes();
						long length = bytes.length;
						System.out.println("response bytes.length1 " + length);
						if (length > 0) {
							log("response bytes.length2 " + length);
							FileUtils.writeByteArrayToFile(freeDatabase, bytes);
							long newlength = freeDatabase.length();
							if (newlength == length) {
								log("see " + freeDatabase.getAbsolutePath());
								h2tool.reload();
								return true;
							} else {
								this.downloadActive();
								return false;
							}
						} else {
							System.out.println("cannot download");
							this.downloadActive();
							return false;
						}
					} else {
						showDialog("bad internet", "Có lỗi");
						return false;
					}
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			return false;
		}

	}

	/**
	 * Works like the download half of downloadActive with the refund URL and no prior check. On
	 * success it also calls reload().
	 */
	public boolean downloadRefund() {
		try {
			String urlDownload = appInfo.getRefundActive() + "/" + h2tool.getKey();
			log("downloadRefund " + urlDownload);
			DownloadData d = new DownloadData(120);
			d.setToken(checkojb.getToken());
			log("downloadActive " + urlDownload);
			d.start(urlDownload);
			log("response code " + d.getCode());
			if (d.getCode() == 200) {
				byte[] bytes = d.getBytes();
				long length = bytes.length;
				System.out.println("response bytes.length1 " + length);
				if (length > 0) {
					log("response bytes.length2 " + length);
					FileUtils.writeByteArrayToFile(freeDatabase, bytes);
					long newlength = freeDatabase.length();
					if (newlength == length) {
						log("see " + freeDatabase.getAbsolutePath());
						h2tool.reload();
						reload();
						return true;
					} else {
						downloadRefund();
						return false;
					}
				} else {
					System.out.println("cannot download");
					this.downloadRefund();
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception exc) {
			exc.printStackTrace();
			return false;
		}

	}

	/**
	 * Canonical paths resolve ".." and links. Path.startsWith compares whole name elements, so
	 * "/app2" does not count as inside "/app". An IOException counts as outside.
	 */
	private static boolean isWithin(File base, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The zip goes to the temp dir as db.zip, from the URL that downloadMapUrl holds for
	 * setupversion. extract then verifies it and deletes it.
	 */
	protected boolean downloadSpringDatabase() {
		String name = "db.zip";
		String path = tmpdir + "/" + name;
		downLoadGithubFile(path, this.downloadMapUrl.get(setupversion));
		return extract(path);
	}

	/**
	 * A static form of downLoadFile with the same retry rule, but with no splash text, token or
	 * dialog.
	 */
	protected static void downLoadGithubFile(String filePath, String urlDownload) {
		downLoadGithubFile(filePath, urlDownload, 1);
	}

	private static void downLoadGithubFile(String filePath, String urlDownload, int attempt) {
		if (attempt > maxtry) {
			return;
		}
		try {
			System.out.println("downLoadFile " + urlDownload);
			File fileDownload = new File(filePath);
			int timeout = 120;
			DownloadData g = new DownloadData(timeout);

			g.start(urlDownload);
			byte[] bytes = g.getBytes();

			if (bytes != null) {

				int length = bytes.length;
				System.out.println("response bytes.length1 " + length);
				if (length > 0) {
					System.out.println("response bytes.length2 " + bytes.length);
					FileUtils.writeByteArrayToFile(fileDownload, bytes);
					long savefilelength = fileDownload.length();
					System.out.println("see " + fileDownload.getAbsolutePath() + " / " + savefilelength + " bytes");
					if (length != savefilelength)
						downLoadGithubFile(filePath, urlDownload, attempt + 1);
				} else {
					downLoadGithubFile(filePath, urlDownload, attempt + 1);
				}
			} else {
				downLoadGithubFile(filePath, urlDownload, attempt + 1);
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

}
