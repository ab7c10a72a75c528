package com.selranix.shop.gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

/**
 * The tests' working folder (target/test-work, as surefire starts there) laid out as a new
 * install, and helpers that drive the launcher's windows as a user would.
 */
final class TestWork {
	static final File BASE = new File(System.getProperty("basedir"));
	private static boolean prepared = false;

	static synchronized void prepare() throws Exception {
		if (prepared) {
			return;
		}
		prepared = true;
		FileUtils.cleanDirectory(new File("").getAbsoluteFile());
		for (String name : new String[] { "appinfo.txt", "license.txt", "resources/data/language/config.properties",
				"readme/readme-en.txt", "readme/readme-vi.txt" }) {
			FileUtils.copyFile(new File(BASE, name), new File(name));
		}
		new File("log").mkdirs();
		// Restart's starter, first on the tests' PATH: it records that it ran.
		File starter = new File("bin/Cuu Long Bao.exe");
		write(starter, "#!/bin/sh\necho started > restarted.txt\n");
		starter.setExecutable(true);
		new ProcessBuilder("bash", new File(BASE, "stubs/certs").getPath()).inheritIO().start().waitFor();
	}

	static void write(File f, String text) throws IOException {
		FileUtils.writeStringToFile(f, text, StandardCharsets.UTF_8);
	}

	static String read(File f) throws IOException {
		return f.exists() ? Files.readString(f.toPath()) : "";
	}

	/** A Java program of the test class path, started in the working folder. */
	static Process java(String mainClass) throws IOException {
		String java = System.getProperty("java.home") + "/bin/java";
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), mainClass)
				.redirectErrorStream(true).start();
	}

	static void waitUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static <T extends Component> T named(Container root, Class<T> type, String name) {
		return find(root, type, c -> name.equals(c.getName()));
	}

	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The open dialog that holds a component of this type. */
	static <T extends Component> T dialogWith(Class<T> type) throws InterruptedException {
		AtomicReference<T> found = new AtomicReference<>();
		waitUntil(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					found.set(find(((JDialog) w).getContentPane(), type, c -> true));
					if (found.get() != null) {
						return true;
					}
				}
			}
			return false;
		}, 60);
		return found.get();
	}

	/** Answers the open option dialog; gives its title and message. */
	static String answer(Object value) throws Exception {
		JOptionPane pane = dialogWith(JOptionPane.class);
		JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(pane);
		String text = dialog.getTitle() + " | " + pane.getMessage();
		// A dialog shown from a worker thread may miss an answer given while it still opens.
		waitUntil(() -> {
			try {
				Thread.sleep(300);
				SwingUtilities.invokeAndWait(() -> {
					pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
					pane.setValue(value);
				});
			} catch (Exception e) {
				return false;
			}
			return !dialog.isShowing();
		}, 30);
		return text;
	}

	static void choose(File file) throws Exception {
		JFileChooser chooser = dialogWith(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}
}
