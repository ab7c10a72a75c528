package miniserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Holds port 8082 while the launcher runs, so a second launcher finds it busy and exits. A
 * request to it brings this launcher's frame to the front.
 */
public class AppServer {
	private final JFrame frame;
	private HttpServer server;

	public AppServer(JFrame frame) {
		this.frame = frame;
	}

	public void start() {
		try {
			server = HttpServer.create(new InetSocketAddress(8082), 0);
			server.createContext("/", exchange -> {
				SwingUtilities.invokeLater(() -> {
					frame.setVisible(true);
					frame.setExtendedState(Frame.NORMAL);
					frame.toFront();
				});
				byte[] body = "ok".getBytes();
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}
}
