package library;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetWork {
    /**
     * The update server, as UpdaterData.serverdl names it.
     */
    private static final String server = "http://updates.example";

    /**
     * True when the update server answers within five seconds, whatever its status code.
     */
    public static boolean ping() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the program that the command names; a part in double quotes is one word, so
     * "\"Cuu Long Bao.exe\"" is one program. Its output goes to this launcher's console, and it
     * outlives the launcher.
     */
    public static void start(String command) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        try {
            new ProcessBuilder(words).inheritIO().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
