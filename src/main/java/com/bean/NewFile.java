package com.bean;

/**
 * One file of an update, as the update server's JSON lists it. appLocation is "" for the working
 * folder.
 */
public class NewFile {

    private Long id;
    private String name;
    private String version;
    private String checksum;
    private long size;
    private String appLocation;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getSize() {
        return size;
    }

    public String getAppLocation() {
        return appLocation;
    }

}
