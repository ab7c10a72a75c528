/*
 * Loads settings from a fixed relative path once, at construction. It serves and edits them in
 * memory, and writes the full set back only on save().
 */
package library;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Config {
    private Properties properties;
    private String file = "resources/data/language/config.properties";

    public Config() {
        properties = new Properties();
        // A missing or unreadable file is only printed, which leaves properties empty so that
        // getString returns null.
        try (InputStream input = new FileInputStream(new File(file))) {
            properties.load(input);
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

    public String getString(String s) {
        return properties.getProperty(s);
    }

    public void change(String key, String value) {
        properties.setProperty(key, value);
    }

    public void save() {
        // Overwrites the file with every current property.
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(new File(file)))) {
            properties.store(outputStream, null);
        } catch (Exception io) {
            io.printStackTrace();
        }
    }
}
