/*
 * Overwrites the live database with the chosen .db and unpacks the image zip into
 * resources/static/files, returning false on any exception or when the database file is missing
 * after the copy.
 */
package com.selranix.shop.gui.tool;

import java.io.File;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.io.FileUtils;

public class Restore
{
	public static boolean start(File restoreFile,File imagezipfile)
	{
		File data = new File("resources/static/db.mv.db");
		String imagefolder = "resources/static/files";
		try
		{
			String image_file = imagezipfile.getAbsolutePath();
			System.out.println("restore db file");
			FileUtils.copyFile(restoreFile, data);

			if (!data.exists())
				return false;
			
			System.out.println("restore immage zip file "+imagezipfile.getAbsolutePath());
			// The database is replaced before extraction, so a failing zip returns false with the
			// new database already in place.
			new ZipFile(image_file).extractAll(imagefolder);
			return true;
		} catch (Exception exc)
		{
			return false;
		}
	}
}
