/*
 * Runs launcher jobs as separate Java processes, or as another user, and judges them by their
 * output, exit status and timing. TestWork.prepare lays out the shared working folder only once,
 * whichever test class runs first.
 */
package com.selranix.shop.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratia.client.impl.RMIClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs that run as programs of their own: the splash, a launch without administrator rights, and
 * the look-up that ends a tool left running by an earlier launcher.
 */
class ProcessTest {

	@BeforeAll
	static void work() throws Exception {
		TestWork.prepare();
	}

	@Test
	void testFlashShowsTheSplashForFiveSecondsThenCloses() throws Exception {
		long begin = System.currentTimeMillis();
		Process flash = TestWork.java("com.selranix.shop.gui.flash.TestFlash");
		assertTrue(flash.waitFor(60, TimeUnit.SECONDS));
		// The splash must take at least 5000 ms of wall time from process start and print its
		// dispose line before exiting with 0.
		assertTrue(System.currentTimeMillis() - begin >= 5000);
		assertTrue(new String(flash.getInputStream().readAllBytes()).contains("window.dispose();"));
		assertEquals(0, flash.exitValue());
	}

	@Test
	void aUserWithoutAdministratorRightsGetsTheDialogAndNoWindow() throws Exception {
		// A copy of the classes that every user can read and search lets the unprivileged nobody
		// account load them.
		File classes = Files.createTempDirectory("classes").toFile();
		FileUtils.copyDirectory(new File(TestWork.BASE, "target/classes"), classes);
		classes.setReadable(true, false);
		classes.setExecutable(true, false);
		File output = new File(classes, "output.txt");
		Process user = new ProcessBuilder("runuser", "-u", "nobody", "--", System.getProperty("java.home") + "/bin/java",
				"-cp", classes.getPath(), "com.selranix.shop.gui.Gui").redirectErrorStream(true).redirectOutput(output)
				.start();
		// After 8 s the process must still be waiting on its dialog. The output must show the
		// administrator message and nothing about port 8082, so the check stops before the port is
		// claimed.
		Thread.sleep(8000);
		assertTrue(user.isAlive(), "the dialog waits for its answer");
		user.destroy();
		assertTrue(TestWork.read(output).contains("please run as Administrator"));
		assertFalse(TestWork.read(output).contains("port 8082"));
	}

	@Test
	void useH2GoesOnToTheDatabaseWithoutTheNativeLibrary() throws Exception {
		Process h2 = TestWork.java("h2database.UseH2");
		assertTrue(h2.waitFor(60, TimeUnit.SECONDS));
		assertTrue(new String(h2.getInputStream().readAllBytes()).contains("connect()"));
	}

	@Test
	void aToolLeftRunningIsFoundOverRmiAndEnded() throws Exception {
		Process tool = new ProcessBuilder("h2.exe").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(tool.getInputStream()));
		String line;
		// Reads the tool's output up to its start line, so the RMI lookup below finds it
		// registered.
		while ((line = out.readLine()) != null && !line.contains("app has been started")) {
		}

		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// RMIClient.main prints to System.out, so its output is captured here and the console is
		// restored in finally even when the call fails.
		System.setOut(new PrintStream(printed, true));
		try {
			RMIClient.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("PID: " + tool.pid()));

		// CheckProcess must then end that same process within 30 s.
		new CheckProcess().start();
		assertTrue(tool.waitFor(30, TimeUnit.SECONDS));
	}
}
