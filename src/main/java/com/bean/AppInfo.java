/*
 * Mutable value holder with one private field per setting and one plain getter and setter for
 * each, doing no checks, conversion or copying. Nothing reads one field to set another, so set
 * calls can come in any order, and an object fresh from the default constructor holds null in
 * every String field.
 */
package com.bean;

public class AppInfo {

    /**
     * Kept as text like every field but price and limitData; no format is enforced, so any string,
     * including an empty one or null, is stored and returned as given.
     */
    private String keyActive;
    private String lastupdate;
    private String status;
    private String type;
    /**
     * price and limitData are primitive doubles, so they can never be null and read 0.0 until a
     * setter runs.
     */
    private double price;
    private double limitData;
    /**
     * The field name already begins with get, so bean rules turn it into the accessor pair
     * getGetKey and setGetKey, and a property mapper sees the property as getKey.
     */
    private String getKey;
    private String checkNewVersion;
    private String download;
    private String report;
    private String databaseSpring;
    private String freeDatabase;
    private String downloadActive;
    private String refundActive;
    private String checkActive;
    private String checkCracked;

    public String getKeyActive() {
        return keyActive;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public double getLimitData() {
        return limitData;
    }

    public String getGetKey() {
        return getKey;
    }

    public String getCheckNewVersion() {
        return checkNewVersion;
    }

    public String getDownload() {
        return download;
    }

    public String getReport() {
        return report;
    }

    public String getDatabaseSpring() {
        return databaseSpring;
    }

    public String getFreeDatabase() {
        return freeDatabase;
    }

    public String getDownloadActive() {
        return downloadActive;
    }

    public String getRefundActive() {
        return refundActive;
    }

    public String getCheckActive() {
        return checkActive;
    }

    public String getCheckCracked() {
        return checkCracked;
    }

    public void setKeyActive(String keyActive) {
        this.keyActive = keyActive;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any double is accepted, including negative values, NaN and infinities.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setLimitData(double limitData) {
        this.limitData = limitData;
    }

    public void setGetKey(String getKey) {
        this.getKey = getKey;
    }

    public void setCheckNewVersion(String checkNewVersion) {
        this.checkNewVersion = checkNewVersion;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setDatabaseSpring(String databaseSpring) {
        this.databaseSpring = databaseSpring;
    }

    public void setFreeDatabase(String freeDatabase) {
        this.freeDatabase = freeDatabase;
    }

    public void setDownloadActive(String downloadActive) {
        this.downloadActive = downloadActive;
    }

    public void setRefundActive(String refundActive) {
        this.refundActive = refundActive;
    }

    public void setCheckActive(String checkActive) {
        this.checkActive = checkActive;
    }

    public void setCheckCracked(String checkCracked) {
        this.checkCracked = checkCracked;
    }

}
