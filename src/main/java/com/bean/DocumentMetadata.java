/*
 * Holds a document's id, version and checksum behind getters; no constructor or setter here
 * assigns them.
 */
package com.bean;

public class DocumentMetadata {

    private Long id;
    private String version;
    private String checksum;

    public Long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getChecksum() {
        return checksum;
    }

}
