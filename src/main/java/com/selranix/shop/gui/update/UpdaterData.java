/*
 * Holds the state and helpers shared by the updater chain (UpdaterMethodDownload,
 * UpdaterMethodCheckData, UpdaterMethod): the status string, Gson, the H2Tool instance, the file
 * locations and the app info. The constructor reads appinfo.txt and the last line of license.txt,
 * so those values are ready before any subclass step runs. The getVersion, useTime and conlai
 * methods build translated status text from h2tool for the UI. reload, extract and killClb are
 * left to subclasses, which call them during downloads and updates.
 */
package com.selranix.shop.gui.update;

import com.bean.AppInfo;
import com.bean.Appversion;
import com.bean.NewFile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.solratia.client.impl.SplashDemo;
import com.selranix.shop.gui.update.network.JwtResponseModel;

import h2database.H2Tool;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import library.Library;
import library.LogV2;

import org.fseek.simon.swingi18n.components.I18nTool;

public abstract class UpdaterData {
	/**
	 * Static, so every updater instance sees one value; checkForUpdate and finishUpdate set it to
	 * "checkForUpdate", and downloadUpdate sets it to "downloadUpdate".
	 */
	public static String state = "create";
	/**
	 * Used only as the monitor around the counter increment in downloadUpdate.
	 */
	public String countLock = "skill";
	protected String serverdl ="http://updates.example";
	protected String github_prefix = "https://github.com/example-org/updates/raw/main/";

	/**
	 * The same monitor guards init and checkForUpdate, so their bodies never run at the same time.
	 */
	protected String initKey = "";
	protected AppInfo appInfo;
	protected Appversion appversion;
	public static Gson gson = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Whether this file exists decides what init does; when it is missing, init fetches the key
	 * and both databases.
	 */
	protected File freeDatabase = new File("resources/testdb2.mv.db");
	/**
	 * Written by extract from the downloaded zip; extract deletes it again when the size or
	 * checksum does not match.
	 */
	protected File springDatabase = new File("resources/static/db.mv.db");
	public static String tmpdir = System.getProperty("java.io.tmpdir");
	// attempts at one download, and at one file in init
	protected static int maxtry = 3;
	public static H2Tool h2tool = new H2Tool("resources");
	/**
	 * Set by the crack-check posts; its token is attached to later update, report and download
	 * requests. It is null until one of those posts succeeds.
	 */
	protected JwtResponseModel checkojb;

	/**
	 * Not assigned in these classes, yet downLoadFile and checkForUpdate call showText on it, so
	 * callers must set it first.
	 */
	public static SplashDemo splash ;
	/**
	 * Taken from the last line of license.txt and used as the key into downloadMapUrl; a line with
	 * no matching key gives a null URL.
	 */
	public static String setupversion;
	/**
	 * Map.of gives an immutable map of release label to archive URL; it is read only by
	 * downloadSpringDatabase.
	 */
	public Map<String, String> downloadMapUrl = Map.of("Version beta 1.0 - 28/12/2022 - cuulongbao.com",
			"https://codeload.github.com/example-org/betav1.0/zip/refs/heads/main", "Version beta 1.001 - 15/02/2023 - cuulongbao.com",
			"https://codeload.github.com/example-org/betav1.001/zip/refs/heads/main");

	protected final JFrame f;
	protected List<NewFile> newFile;

	/**
	 * If appinfo.txt fails to parse, the error is only printed and appInfo stays null.
	 */
	UpdaterData(JFrame f) {
		this.f = f;
		try (JsonReader reader = new JsonReader(new FileReader("appinfo.txt"))) {
			appInfo = gson.fromJson(reader, AppInfo.class);
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		List<String> license = Library.getData("license.txt");

		// If the list is empty, get(-1) throws, and the constructor fails.
		setupversion = license.get(license.size() - 1);
	}

	public String getVersion() {
		if (h2tool.isFree()) {
			return I18nTool.translate("Bản dùng thử") + " " + h2tool.getDuration() + " " + I18nTool.translate("Ngày");
		} else {
			return I18nTool.translate("Khách hàng") + "  " + h2tool.getType() + " / "
					+ I18nTool.translate("phiên bản") + " " + h2tool.getVersion();
		}
	}

	public String useTime() {

		return I18nTool.translate("Đã sử dụng") + " " + h2tool.getUseDay() + " " + I18nTool.translate("Ngày");
	}

	/**
	 * Picks one of four messages from the trial flag and the remaining days. For example, a trial
	 * with getConlai() equal to 0 gets the trial-expired text, while 5 gives the remaining-days
	 * text with 5 in it.
	 */
	public String conlai() {
		if (h2tool.isFree()) {
			if (h2tool.getConlai() > 0)
				return I18nTool.translate("Còn lại") + " " + h2tool.getConlai() + " " + I18nTool.translate("Ngày");
			else
				return I18nTool.translate("Đã hết hạn dùng thử");

		} else {
			if (h2tool.getConlai() > 0)
				return I18nTool.translate("Còn lại") + " " + h2tool.getConlai() + " " + I18nTool.translate("Ngày");
			else
				return I18nTool.translate("Đã hết hạn dùng có phí");
		}
	}

	protected abstract void reload();

	protected abstract boolean extract(String zipfile);

	/**
	 * Deletes the trial database only when no active key is stored.
	 */
	public void clean() {
		System.out.println("clean " + appInfo.getKeyActive());
		if (appInfo.getKeyActive().equals("")) {
			freeDatabase.delete();
		}

	}

	/**
	 * Writes to standard output and also appends to log/debug.txt.
	 */
	protected void log(String s) {
		System.out.println(s);
		LogV2.append("log/debug.txt", s);
	}

	public void finishUpdate() {
		state = "checkForUpdate";

	}

	/**
	 * Both title and message pass through I18nTool before display.
	 */
	protected void showDialog(String title, String message) {
		JOptionPane.showMessageDialog(f, I18nTool.translate(message), I18nTool.translate(title),
				JOptionPane.PLAIN_MESSAGE);

	}

	public abstract void killClb();

}
