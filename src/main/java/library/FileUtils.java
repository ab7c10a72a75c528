/*
 * Streams a file through MD5 in 8 KB blocks, so large files are never read whole into memory; the
 * update checks compare the result with listed sums.
 */
package library;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * The file's MD5 as 32 lowercase hex digits, or "" when it cannot be read.
     */
    public static String checksum(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            return Library.convertByteToHex1(md.digest());
        } catch (Exception e) {
            return "";
        }
    }
}
