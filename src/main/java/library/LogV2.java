package library;

import java.io.FileWriter;
import java.io.IOException;

public class LogV2 {
    /**
     * Appends one line to the file, only when logging is on (a log folder in the working
     * directory).
     */
    public static void append(String file, String line) {
        if (!PublicData.log) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + System.lineSeparator());
        } catch (IOException ignored) {
        }
    }
}
