/*
 * Mutable pair of a length and an MD5 string; nothing here computes or checks either value.
 */
package library;

public class FileInfo {
    private long length;
    private String md5;

    public long getLength() {
        return length;
    }

    public String getMd5() {
        return md5;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
