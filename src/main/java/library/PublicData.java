package library;

import java.io.File;
import java.util.Map;

public class PublicData {
    public static Config config = new Config();
    public static Map<String, String> countries = Map.of(
        "vn", "Việt Name",
        "en", "English",
        "us", "American"
    );

    /**
     * Evaluated once, at class load. Logging is on when a file or directory named log exists in
     * the working directory.
     */
    public static boolean log = new File("log").exists();
}
