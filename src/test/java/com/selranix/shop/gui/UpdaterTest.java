/*
 * Tests the updater's archive check and its database download through Updater, a subclass that
 * empties reload and killClb and exposes the protected extract and downloadSpringDatabase.
 * TestWork.prepare runs once before any test. Both tests use the path resources/static/db.mv.db. A
 * matching archive must leave the database there and remove the zip, while a mismatching archive
 * or a failed download must leave no file there.
 */
package com.selranix.shop.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranix.shop.gui.update.UpdaterBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The check of a downloaded database archive: its db.mv.db must match the length and MD5 that its
 * readme.txt gives, wherever the archive nests them.
 */
class UpdaterTest {

	static class Updater extends UpdaterBase {
		Updater() {
			super(null);
		}

		@Override
		protected void reload() {
		}

		@Override
		public void killClb() {
		}

		boolean extractArchive(String zip) {
			return extract(zip);
		}

		boolean fetchDatabase() {
			return downloadSpringDatabase();
		}
	}

	@BeforeAll
	static void work() throws Exception {
		TestWork.prepare();
	}

	/**
	 * Builds a zip whose entries sit in one folder, next to a JSON readme. For the 15-byte test
	 * database the readme reads {"length": 15, "md5": "<hex>"}, so a wrong sum can be tested while
	 * the length is right.
	 */
	private static File archive(byte[] db, String md5) throws Exception {
		File zip = File.createTempFile("spring", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("betav1.001-main/"));
			out.putNextEntry(new ZipEntry("betav1.001-main/db.mv.db"));
			out.write(db);
			out.putNextEntry(new ZipEntry("betav1.001-main/readme.txt"));
			out.write(("{\"length\": " + db.length + ", \"md5\": \"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
		}
		return zip;
	}

	@Test
	void extractKeepsTheDatabaseOnlyWhenItsSumMatches() throws Exception {
		byte[] db = "spring database".getBytes(StandardCharsets.UTF_8);
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(db));
		File database = new File("resources/static/db.mv.db");
		Updater updater = new Updater();

		File good = archive(db, md5);
		assertTrue(updater.extractArchive(good.getPath()));
		assertEquals("spring database", TestWork.read(database));
		assertFalse(good.exists());

		// Every occurrence of the first hex digit becomes '0', or '1' if it was '0', so the sum no
		// longer matches while the length still does.
		File bad = archive(db, md5.replace(md5.charAt(0), md5.charAt(0) == '0' ? '1' : '0'));
		assertFalse(updater.extractArchive(bad.getPath()));
		// The database that the first archive left behind is gone after the failed check.
		assertFalse(database.exists());
	}

	@Test
	void aDatabaseDownloadThatKeepsFailingGivesUp() {
		// the archive's host cannot be reached here
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertFalse(new Updater().fetchDatabase()));
		assertFalse(new File("resources/static/db.mv.db").exists());
	}
}
