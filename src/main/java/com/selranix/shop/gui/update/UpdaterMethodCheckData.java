/*
 * Checks the license with the server and looks for new versions. checkForUpdate holds the initKey
 * monitor and returns if the network does not answer, then starts the dependency jobs. When the
 * trial database exists, it posts the stored license fields to the crack-check URL; a "cracked"
 * reply stops the update, and "change" fetches the refund database instead. Next it posts the key,
 * with the token from checkojb, to the new-version URL. A reply naming a version is parsed into
 * appversion and handed to downloadUpdate. checkCracked runs the same license post on its own and
 * reports only whether the server said "cracked".
 */
package com.selranix.shop.gui.update;

import com.bean.Appversion;
import com.solratia.client.impl.JsoupPostRequest;
import com.selranix.shop.gui.update.github.CuulongbaoDependencies;
import com.selranix.shop.gui.update.github.JavaDependencies;
import com.selranix.shop.gui.update.network.JwtResponseModel;

import datetime.CBData;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import library.NetWork;

import org.fseek.simon.swingi18n.components.I18nTool;
import org.jsoup.nodes.Document;

public abstract class UpdaterMethodCheckData extends UpdaterMethodDownload {

	UpdaterMethodCheckData(JFrame f) {
		super(f);
	}

	public boolean checkData() {
		log("checkData()");
		// True only when both the trial and the spring database files are present.
		return (freeDatabase.exists() && springDatabase.exists());
	}

	public void checkForUpdate(JFrame f, boolean auto) {
		log("checkForUpdate()");

		synchronized (initKey) {
		log("free trial " + h2tool.isFree());
		state = "checkForUpdate";
		
		log("checkForUpdate");
		// When offline it returns silently; state has already been set to "checkForUpdate".
		if (NetWork.ping() == false) {
			return;
		}
		new JavaDependencies().start();
		new CuulongbaoDependencies().start();
		JsoupPostRequest request = new JsoupPostRequest();
		try {
			
			Document doc = null;
			String text = null;
			if (freeDatabase.exists()) {
				Map<String, String> map = new HashMap<>();
				map.put("key", h2tool.getKey());
				map.put("startTime", "" + h2tool.getStartTime());
				map.put("duration", "" + h2tool.getDuration());
				map.put("type", "" + h2tool.getType());
				map.put("limitorder", "" + h2tool.getLimitorder());
				log("checkCracked " + CBData.checkcrack());
				// Up to 5 posts. Any reply other than "cracked" or "change" breaks out, and an
				// exception moves on to the next try.
				for (int i = 0; i < 5; i++) {
					try {
						doc = request.post(CBData.checkcrack(), null, map);
						text = doc.text();
						log("text " + text);
						checkojb = gson.fromJson(text, JwtResponseModel.class);
						text = checkojb.getResult();
						log("text " + text);

						if (text.equals("cracked")) {
							return;
						}

						if (text.equals("change")) {
							downloadRefund();
							return;
						}

						break;
					} catch (Exception exc) {
						System.out.println(exc.getMessage());
						NetWork.ping();
						// After the fifth failure the dialog appears only if the network answers,
						// so it points at the server exchange rather than the connection.
						if (i == 4 && NetWork.ping()) {
							showDialog("bad internet", "Có lỗi");
						}

					}
				}

			}

			log(appInfo.getCheckNewVersion());
			log("UpdaterData.h2tool.getKey() " + h2tool.getKey());
			splash.showText("Check for updates");
			// appInfo.getCheckNewVersion() check new version && download new version
			String url = appInfo.getCheckNewVersion();
			// Without the trial database, checkojb comes only from an earlier check. If none has
			// run, this line throws and the catch below handles it.
			log("token " + (checkojb.getToken() != null ? "present" : "missing"));
			JsoupPostRequest request2 = new JsoupPostRequest();
			Map<String, String> map = new HashMap<>();
			map.put("key", h2tool.getKey());
			request2.setToken(checkojb.getToken());
			doc = request2.post(url, null, map);
			text = doc.text();

			log("appInfo.getCheckNewVersion() " + text);
			// A reply containing "version" is taken as Appversion JSON; any other text is a
			// message, shown only on a manual check.
			if (text.indexOf("version") != -1) {
				appversion = gson.fromJson(text, Appversion.class);
				downloadUpdate();

			} else {
				if (auto == false)
					JOptionPane.showMessageDialog(f, I18nTool.translate(text));
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			if (auto == false)
				JOptionPane.showMessageDialog(f, "Cập nhật có lỗi, vui lòng kiểm tra kết nối mạng");
		}
	}

	}

	/**
	 * Returns true only when the server replies "cracked"; going offline, errors and every other
	 * reply give false. While offline, each of the 5 tries waits one second, so about 5 seconds
	 * pass before false. The first reply that parses ends the method at once.
	 */
	public boolean checkCracked() {
		log("checkCracked()");
		JsoupPostRequest request = new JsoupPostRequest();
		Map<String, String> map = new HashMap<>();
		map.put("key", h2tool.getKey());
		map.put("startTime", "" + h2tool.getStartTime());
		map.put("duration", "" + h2tool.getDuration());
		map.put("type", "" + h2tool.getType());
		map.put("limitorder", "" + h2tool.getLimitorder());

		try {

			Document doc = null;
			String text = null;

			for (int i = 0; i < 5; i++) {

				try {
					boolean ping = NetWork.ping();
					if (ping) {
						log("i= " + i);
						doc = request.post(CBData.checkcrack(), null, map);
						text = doc.text();
						log("text " + text);
						checkojb = gson.fromJson(text, JwtResponseModel.class);
						text = checkojb.getResult();
						log("text " + text);

						if (text.equals("cracked")) {

							return true;
						}
						return false;

					} else {
						try {
							Thread.sleep(1000);
						} catch (Exception exc) {
						}
						if (i == 4) {
							if (NetWork.ping())
								showDialog("bad internet", "Có lỗi");

							return false;
						}
					}

				} catch (Exception exc) {

					if (i == 4) {
						if (NetWork.ping())
							showDialog("bad internet", "Có lỗi");

						return false;
					}

				}

			}
		} catch (Exception exc) {
			return false;
		}
		return false;

	}

}
