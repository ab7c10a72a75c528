/*
 * Holds a version string, a slash-separated value cut from it, and a text listing built from
 * document metadata.
 */
package com.bean;

import java.util.List;

public class Appversion {

    private Long id;
    private String version;
    private String lastupdate;
    private String data = "";

    /**
     * Skips the first character and splits the next six into three pairs, so a version such as
     * x123456 yields 12/34/56; a version shorter than seven characters throws
     * ArrayIndexOutOfBoundsException, and extra characters are ignored.
     */
    public Appversion(String version) {
        this.version = version;
        char[] data = version.toCharArray();
        StringBuilder builder = new StringBuilder();
        builder.append(data[1]);
        builder.append(data[2]);
        builder.append("/");
        builder.append(data[3]);
        builder.append(data[4]);
        builder.append("/");
        builder.append(data[5]);
        builder.append(data[6]);
        lastupdate = builder.toString();
    }

    /**
     * Returns nothing: it overwrites data with one id-version-checksum line per document in list
     * order; trim drops the final newline, so an empty list gives an empty string.
     */
    public void getData(List<DocumentMetadata> documents) {
        StringBuilder builder = new StringBuilder();
        for (DocumentMetadata document : documents) {
            builder.append(document.getId() + "-" + document.getVersion()
                    + "-" + document.getChecksum());
            builder.append("\n");
        }
        this.data = builder.toString().trim();
    }

    public Long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getData() {
        return data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Appversion() {
    }


}
