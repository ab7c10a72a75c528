/*
 * Stand-in for the file host files.example (HTTPS), which is not here. appdependencies/main/
 * serves the files of one folder, listed by files.txt with their names separated by spaces;
 * appsetup/main/ serves the .exe files of another, described by fileinfo.json (file, MD5 sum,
 * length), computed when asked.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FileHost {

    /** Arguments: the dependencies folder, the setup folder, the PKCS12 key store (password changeit). */
    public static void main(String[] args) throws Exception {
        start(443, new File(args[0]), new File(args[1]), new File(args[2]));
    }

    public static HttpsServer start(int port, File libFolder, File setupFolder, File keyStore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/appdependencies/main/", exchange -> {
            String name = fileName(exchange);
            if (name.equals("files.txt")) {
                List<String> names = new ArrayList<>();
                for (File f : files(libFolder, "")) {
                    names.add(f.getName());
                }
                send(exchange, 200, String.join(" ", names).getBytes(StandardCharsets.UTF_8));
            } else {
                sendFile(exchange, new File(libFolder, name));
            }
        });
        server.createContext("/appsetup/main/", exchange -> {
            String name = fileName(exchange);
            if (name.equals("fileinfo.json")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (File f : files(setupFolder, ".exe")) {
                    list.add(Map.of("file", f.getName(), "sum", md5(f), "length", f.length()));
                }
                send(exchange, 200, new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
            } else {
                sendFile(exchange, name.endsWith(".exe") ? new File(setupFolder, name) : null);
            }
        });
        server.start();
        return server;
    }

    private static String fileName(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static List<File> files(File folder, String suffix) {
        List<File> list = new ArrayList<>();
        File[] all = folder.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().endsWith(suffix)) {
                    list.add(f);
                }
            }
        }
        list.sort(null);
        return list;
    }

    private static String md5(File f) throws IOException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath())));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void sendFile(HttpExchange exchange, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(f.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
