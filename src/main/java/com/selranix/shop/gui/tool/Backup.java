/*
 * Copies the database file and zips the image folder into the chosen backup folder, and returns
 * true only when both outputs exist afterward.
 */
package com.selranix.shop.gui.tool;

import datetime.Datetime;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.io.FileUtils;

public class Backup
{
	public static boolean start(File backupFolder)
	{
		// Source paths are relative to the working directory.
		File data = new File("resources/static/db.mv.db");
		File image_folder = new File("resources/static/files/nhabanhang0");
		// The .db and .zip share the stem from Datetime.toDay2, so one run yields a matching pair
		// for Restore to take together.
		String stem = Datetime.toDay2();
		String newFile = backupFolder.getAbsolutePath() + "/" + stem + ".db";
		String zipImage = backupFolder.getAbsolutePath() + "/" + stem + ".zip";
		File backupFile = new File(newFile);
		try
		{
			if (!data.exists())
			{
				System.out.println("not found " + data.getAbsolutePath());
				return false;
			}
			System.out.println("copy " + data.getAbsolutePath());
			System.out.println("to " + backupFile.getAbsolutePath());
			FileUtils.copyFile(data, backupFile);
			// The copy is checked on disk before zipping, so a missing result stops the run early
			// with false.
			if (!backupFile.exists())
			{
				System.out.println("not found " + backupFile.getAbsolutePath());
				return false;
			}
			System.out.println("zip folder " + zipImage);
			System.out.println("from " + image_folder);
			// addFolder stores nhabanhang0 as the top entry, so Restore extracting into files
			// recreates files/nhabanhang0.
			new ZipFile(zipImage).addFolder(image_folder);

			if (!new File(zipImage).exists())
			{
				System.out.println("no file" + zipImage);
				return false;
			}

			System.out.println(backupFile.getAbsoluteFile() + " has been create !");
			return true;
		} catch (IOException e)
		{
			// Any I/O failure returns false, and a .db copied before the failure stays in the
			// backup folder.
			return false;
		}

	}
}
