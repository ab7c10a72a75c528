/*
 * Drives one launcher through its Swing window in a fixed order, and each test starts from the
 * state the previous one left: the same frame, working folder, log and running tool. Before the
 * launch, an update server runs on port 80 and a file host on 443 serves extra.jar and tool.exe.
 * Dialogs and file choosers are answered through TestWork. Tests 10 and 11 catch System.exit with
 * a security manager, so the JVM keeps running.
 */
package com.selranix.shop.gui;

import static com.selranix.shop.gui.TestWork.answer;
import static com.selranix.shop.gui.TestWork.choose;
import static com.selranix.shop.gui.TestWork.click;
import static com.selranix.shop.gui.TestWork.find;
import static com.selranix.shop.gui.TestWork.named;
import static com.selranix.shop.gui.TestWork.read;
import static com.selranix.shop.gui.TestWork.waitUntil;
import static com.selranix.shop.gui.TestWork.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratia.client.impl.CheckPort;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.lingala.zip4j.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import standin.FileHost;
import standin.UpdateServer;

/**
 * One launcher, started as Gui.main starts it on a new install, driven through its window.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LauncherTest {
	private HttpServer updates;
	private JFrame frame;
	private final File lib = new File("host/lib/extra.jar");
	private final File setup = new File("host/setup/tool.exe");
	/**
	 * Written by the security manager on whichever thread calls exit and polled by the test
	 * thread, hence volatile.
	 */
	private volatile Integer exitStatus;

	/**
	 * PER_CLASS lets this non-static method set the fields that every later test reads.
	 */
	@BeforeAll
	void launch() throws Exception {
		TestWork.prepare();
		write(lib, "library bytes");
		write(setup, "setup program bytes");
		updates = UpdateServer.start(80);
		FileHost.start(443, lib.getParentFile(), setup.getParentFile(), new File(TestWork.BASE, "target/stubs/files.p12"));
		Gui.main(new String[0]);
		// The visible LanguageFrame among all frames is the launcher's main window; if several are
		// visible, the last one found is kept.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof LanguageFrame && f.isVisible()) {
				frame = (JFrame) f;
			}
		}
		// the check at launch has fetched what the file host offers
		waitUntil(() -> new File("tool.exe").exists() && button("update").isEnabled(), 60);
	}

	/**
	 * Lookups use component names, not labels, so they keep working after a language switch
	 * relabels everything.
	 */
	private JButton button(String name) {
		return named(frame.getContentPane(), JButton.class, name);
	}

	private JMenuItem item(String menu, String name) {
		return named(named(frame.getJMenuBar(), javax.swing.JMenu.class, menu), JMenuItem.class, name);
	}

	/**
	 * The tool is the child process whose command line mentions standin.ShopTool; this gives null
	 * while none runs.
	 */
	private ProcessHandle tool() {
		return ProcessHandle.current().children().filter(p -> p.info().arguments()
				.map(a -> String.join(" ", a).contains("standin.ShopTool")).orElse(false)).findFirst().orElse(null);
	}

	@Test
	@Order(1)
	void launchShowsTheWindowUnlicensedAfterTheKeyIsRefused() throws Exception {
		String[][] texts = { { "start", "Khởi động" }, { "backup", "Sao lưu" }, { "restore", "Khôi phục" },
				{ "update", "Cập nhật" }, { "stop", "Dừng lại" } };
		for (String[] t : texts) {
			assertEquals(t[1], button(t[0]).getText());
		}
		assertEquals("Khởi động lại", item("file", "restart").getText());
		assertEquals("Thoát", item("file", "exit").getText());
		assertEquals("Sao lưu", item("tool", "backup").getText());
		assertEquals("Giới thiệu", item("help", "about").getText());
		assertTrue(find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("Đã sử dụng")) != null);
		assertTrue(find(frame.getContentPane(), JLabel.class, l -> l.getText().endsWith("cuulongbao.com")) != null);
		// The flag icon's description ends with the language's file name: vi.png here, en.png
		// after test 8.
		assertTrue(((ImageIcon) CreateGui.flag.getIcon()).getDescription().endsWith("vi.png"));

		String log = read(new File("log/debug.txt"));
		assertTrue(log.contains("/api/get-key"));
		assertTrue(log.contains("không có bản quyền"));
		assertFalse(button("start").isEnabled());
		assertFalse(new File("resources/testdb2.mv.db").exists());
	}

	@Test
	@Order(2)
	void aSecondLaunchExits() throws Exception {
		// A second launcher in its own JVM finds 8082 taken, prints so and exits with status 0
		// rather than an error status.
		Process second = TestWork.java("com.selranix.shop.gui.Gui");
		assertTrue(second.waitFor(60, TimeUnit.SECONDS));
		assertTrue(new String(second.getInputStream().readAllBytes()).contains("cannot use 8082"));
		assertEquals(0, second.exitValue());

		// a request to the running launcher's port brings its window back
		SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
		// Any request to the port will do; its handler shows and raises the frame on the event
		// thread.
		new URL("http://127.0.0.1:8082/").openStream().close();
		waitUntil(frame::isVisible, 30);
	}

	@Test
	@Order(3)
	void backupCopiesTheDatabaseAndZipsTheImages() throws Exception {
		File folder = Files.createTempDirectory("backup").toFile();
		// The first backup runs before any database exists, so it reports an error; the second,
		// through the Tool menu, succeeds.
		click(button("backup"));
		choose(folder);
		assertEquals("Thông báo sao lưu dữ liệu | Có lỗi", answer(JOptionPane.OK_OPTION));

		write(new File("resources/static/db.mv.db"), "shop data");
		write(new File("resources/static/files/nhabanhang0/a.png"), "image");
		click(item("tool", "backup"));
		choose(folder);
		assertEquals("Thông báo sao lưu dữ liệu | Hoàn tất", answer(JOptionPane.OK_OPTION));
		File[] dbs = folder.listFiles((d, n) -> n.endsWith(".db"));
		assertEquals(1, dbs.length);
		assertEquals("shop data", read(dbs[0]));
		// The image archive shares the copied database's name with .zip in place of .db, and its
		// entries keep their paths below resources/static/files.
		ZipFile zip = new ZipFile(dbs[0].getPath().replace(".db", ".zip"));
		assertTrue(zip.getFileHeader("nhabanhang0/a.png") != null);
	}

	@Test
	@Order(4)
	void restoreTakesADatabaseWithItsImages() throws Exception {
		File folder = Files.createTempDirectory("restore").toFile();
		File db = new File(folder, "old.db");
		write(db, "restored data");
		write(new File(folder, "nhabanhang0/b.png"), "image");
		new ZipFile(new File(folder, "old.zip")).addFolder(new File(folder, "nhabanhang0"));
		write(new File(folder, "lone.db"), "no images");
		write(new File(folder, "notes.txt"), "not a database");

		// Three choices in turn: a .txt is refused, lone.db fails because no lone.zip of images
		// sits beside it, and old.db restores together with old.zip.
		click(item("tool", "restore"));
		choose(new File(folder, "notes.txt"));
		assertEquals("Chọn *.db file | Có lỗi", answer(JOptionPane.OK_OPTION));
		click(button("restore"));
		choose(new File(folder, "lone.db"));
		assertEquals("Kho dữ liệu có lỗi | Có lỗi", answer(JOptionPane.OK_OPTION));
		click(button("restore"));
		choose(db);
		assertEquals("Thông báo khôi phục dữ liệu | Hoàn tất", answer(JOptionPane.OK_OPTION));
		// The chosen database replaces resources/static/db.mv.db, and the zip's nhabanhang0 folder
		// lands under resources/static/files.
		assertEquals("restored data", read(new File("resources/static/db.mv.db")));
		assertTrue(new File("resources/static/files/nhabanhang0/b.png").exists());
	}

	@Test
	@Order(5)
	void updateFetchesMissingAndChangedFilesThenFailsWithoutALicence() throws Exception {
		File fetched = new File("execute_lib/extra.jar");
		// Deleting the fetched jar and writing a different tool.exe give the update one missing
		// file and one changed file.
		assertTrue(fetched.delete());
		write(new File("tool.exe"), "an older build");
		click(button("update"));
		// replaceFirst swaps everything before the first '|' for "Thông báo ", so only the message
		// is compared: "X | msg" becomes "Thông báo | msg".
		assertEquals("Thông báo | Cập nhật có lỗi, vui lòng kiểm tra kết nối mạng", answer(JOptionPane.OK_OPTION)
				.replaceFirst("^[^|]*", "Thông báo "));
		assertEquals("library bytes", read(fetched));
		assertEquals("setup program bytes", read(new File("tool.exe")));
		// The update reports failure for lack of a licence, yet both files have been fetched.
		// Waiting for update and backup brings the window back to idle before the next click.
		waitUntil(() -> button("update").isEnabled() && button("backup").isVisible(), 30);

		// a changed program of the same length is fetched too
		write(new File("tool.exe"), "setup program BYTES");
		click(button("update"));
		answer(JOptionPane.OK_OPTION);
		assertEquals("setup program bytes", read(new File("tool.exe")));
		waitUntil(() -> button("update").isEnabled() && button("backup").isVisible(), 30);

		// With the update server stopped, the check ends at its ping.
		updates.stop(0);
		assertTrue(fetched.delete());
		// The piece count grows with each logged checkForUpdate(), so a count above this one means
		// a new check has run.
		int checks = read(new File("log/debug.txt")).split("checkForUpdate\\(\\)").length;
		click(item("tool", "update"));
		waitUntil(() -> {
			try {
				return read(new File("log/debug.txt")).split("checkForUpdate\\(\\)").length > checks;
			} catch (Exception e) {
				return false;
			}
		}, 30);
		waitUntil(() -> button("update").isEnabled() && button("backup").isVisible(), 30);
		// With the ping failing, the deleted jar stays missing.
		assertFalse(fetched.exists());
	}

	@Test
	@Order(6)
	void startRunsTheToolAndStopEndsIt() throws Exception {
		// The stop confirmation is answered first; start is enabled afterwards, so the later click
		// can launch the tool.
		click(button("stop"));
		assertEquals("Thông báo | Bạn có chắc dừng lại?", answer(JOptionPane.YES_OPTION));
		waitUntil(() -> button("start").isEnabled(), 30);

		File sound = new File("sound.raw");
		sound.delete();
		click(button("start"));
		waitUntil(() -> tool() != null, 30);
		ProcessHandle tool = tool();
		waitUntil(() -> !frame.getGlassPane().isVisible(), 30);
		waitUntil(() -> sound.length() > 0, 30);
		// Once the tool runs, h2.exe reports its pid and memory through both Library classes.
		assertTrue(library.Library.findProcessId("h2.exe", "" + tool.pid()));
		assertTrue(library.Library.findMemory("h2.exe", "" + tool.pid()) > 0);
		assertTrue(datetime.Library.findProcessId("h2.exe", "" + tool.pid()));
		// a task list that separates thousands with ','
		File tasklist = new File("bin/tasklist");
		// The wrapper, found first on the PATH, rewrites a dot between digits as a comma, so
		// 12.345 K becomes 12,345 K and the memory lookups are checked again with that form.
		write(tasklist, "#!/bin/sh\n\"" + TestWork.BASE + "/stubs/bin/tasklist\" | sed 's/\\([0-9]\\)\\.\\([0-9]\\)/\\1,\\2/g'\n");
		tasklist.setExecutable(true);
		assertTrue(library.Library.findMemory("h2.exe", "" + tool.pid()) > 0);
		assertTrue(datetime.Library.findMemory("h2.exe", "" + tool.pid()) > 0);
		tasklist.delete();
		assertFalse(button("start").isEnabled());

		click(button("stop"));
		// Answering NO leaves the tool alive, and sound.raw does not grow over the next 1.5 s.
		answer(JOptionPane.NO_OPTION);
		long played = sound.length();
		Thread.sleep(1500);
		assertTrue(tool.isAlive());
		assertEquals(played, sound.length());

		click(button("stop"));
		answer(JOptionPane.YES_OPTION);
		// After YES, the tool's process ends and ports 8080 and 8081 are free again.
		waitUntil(() -> !tool.isAlive() && CheckPort.available(8080) && CheckPort.available(8081), 30);
		waitUntil(() -> button("start").isEnabled(), 30);
	}

	@Test
	@Order(7)
	void startWithPort8080BusyShowsTheError() throws Exception {
		// The socket holds 8080 only inside this block, so start fails with the port message and
		// no tool child process is left.
		try (ServerSocket busy = new ServerSocket(8080)) {
			click(button("start"));
			assertEquals("Không thể dùng cổng 8080 | Có lỗi", answer(JOptionPane.OK_OPTION));
		}
		waitUntil(() -> button("start").isEnabled() && !frame.getGlassPane().isVisible(), 30);
		assertEquals(null, tool());
	}

	@Test
	@Order(8)
	void choosingEnglishRelabelsTheWindowAndIsSaved() throws Exception {
		JComboBox<?> languages = find(frame.getContentPane(), JComboBox.class, c -> true);
		// Selecting the locale in the combo box is enough: labels, title, flag and the saved
		// defaultlang all follow.
		SwingUtilities.invokeAndWait(() -> languages.setSelectedItem(new Locale("en")));
		assertEquals("Start", button("start").getText());
		assertEquals("Stop", button("stop").getText());
		assertEquals("Restore", item("tool", "restore").getText());
		assertEquals("Help content", item("help", "helpContent").getText());
		assertEquals("Cuu Long Bao warehouse/shop management", frame.getTitle());
		assertTrue(find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("Used")) != null);
		assertTrue(((ImageIcon) CreateGui.flag.getIcon()).getDescription().endsWith("en.png"));
		assertTrue(read(new File("resources/data/language/config.properties")).contains("defaultlang=en"));

		click(item("help", "about"));
		assertEquals("About | Copyright belongs to http://vendor.example", answer(JOptionPane.OK_OPTION));
	}

	/** What the desktop's viewer has printed. */
	private static String opened() {
		try {
			return read(new File("opened.txt"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	@Order(9)
	void helpOpensTheReadmeOfTheLanguageAndTheHelpPage() throws Exception {
		// The desktop's viewer, first on the tests' PATH, keeps what the stand-in prints.
		File viewer = new File("bin/viewer");
		// The wrapper passes its arguments on and appends the output to opened.txt, which opened()
		// polls.
		write(viewer, "#!/bin/sh\n\"" + TestWork.BASE + "/stubs/bin/viewer\" \"$@\" >> opened.txt\n");
		viewer.setExecutable(true);
		String en = read(new File(TestWork.BASE, "readme/readme-en.txt"));
		String vi = read(new File(TestWork.BASE, "readme/readme-vi.txt"));
		click(item("help", "readme"));
		waitUntil(() -> opened().contains(en), 30);

		JComboBox<?> languages = find(frame.getContentPane(), JComboBox.class, c -> true);
		// After switching back to Vietnamese, the readme and the help content are opened in turn,
		// and both outputs must appear.
		SwingUtilities.invokeAndWait(() -> languages.setSelectedItem(new Locale("vi")));
		click(item("help", "readme"));
		click(item("help", "helpContent"));
		waitUntil(() -> opened().contains(vi) && opened().contains("open http://vendor.example/huong-dan/nhap-mon"), 30);
	}

	@Test
	@Order(10)
	void exitStopsTheToolThenExits() throws Exception {
		// Every permission is allowed, but checkExit records the status and throws, so the
		// launcher's exit call neither ends the test JVM nor completes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit");
			}
		});
		click(button("start"));
		waitUntil(() -> tool() != null && !frame.getGlassPane().isVisible(), 30);
		ProcessHandle tool = tool();
		click(item("file", "exit"));
		answer(JOptionPane.YES_OPTION);
		waitUntil(() -> exitStatus != null, 30);
		// Exit must have stopped the tool before it called System.exit.
		assertFalse(tool.isAlive());
	}

	@Test
	@Order(11)
	void restartFreesItsPortRunsTheStarterAndExits() throws Exception {
		exitStatus = null;
		click(item("file", "restart"));
		waitUntil(() -> exitStatus != null, 30);
		// Restart releases port 8082 and hides the frame before exiting, and runs the starter from
		// bin, which writes restarted.txt.
		assertTrue(CheckPort.available(8082));
		assertFalse(frame.isVisible());
		waitUntil(() -> new File("restarted.txt").exists(), 30);
		// Removing the manager lets the test JVM exit normally again.
		System.setSecurityManager(null);
	}
}
