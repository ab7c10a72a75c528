package com.selranix.shop;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class UnzipFile {

	/**
	 * Writes the first entry whose file name is name, in whatever folder of the archive, to
	 * dir/name.
	 */
	public static void extractEntry(String zip, String name, String dir) throws ZipException {
		ZipFile zipFile = new ZipFile(zip);
		for (FileHeader header : zipFile.getFileHeaders()) {
			if (!header.isDirectory() && new File(header.getFileName()).getName().equals(name)) {
				zipFile.extractFile(header, dir, name);
				return;
			}
		}
		throw new ZipException(name + " not found in " + zip);
	}

	/**
	 * Extracts the whole archive under dir; "" is the working folder.
	 */
	public static void unzip(String zip, String dir) throws ZipException {
		new ZipFile(zip).extractAll(new File(dir).getAbsolutePath());
	}
}
