/*
 * Mutable record of one key with its owner details, version, time, flags, type, status and
 * amounts, exposed through a plain getter and setter per field with no checks or derived values.
 */
package com.bean;

public class KeyActive {

    /**
     * id is a boxed Long, so it is null until set, unlike getTime, price and limitData, which are
     * primitives that start at 0.
     */
    private Long id;
    private String keyActive;
    /**
     * date, month and year are kept as separate Strings; nothing here keeps them consistent with
     * each other or with getTime.
     */
    private String date;
    private String phone;
    private String month;
    private String version;
    /**
     * The getter for this field is getGetTime, because bean naming adds get in front of the field
     * name getTime.
     */
    private long getTime;
    private String year;
    /**
     * Both flags start false, and their getters use the is prefix as bean rules expect for
     * booleans.
     */
    private boolean active;
    private boolean updated;
    private String type;
    private String status;
    private double price;
    private double limitData;

    public Long getId() {
        return id;
    }

    public String getKeyActive() {
        return keyActive;
    }

    public String getDate() {
        return date;
    }

    public String getPhone() {
        return phone;
    }

    public String getMonth() {
        return month;
    }

    public String getVersion() {
        return version;
    }

    public long getGetTime() {
        return getTime;
    }

    public String getYear() {
        return year;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isUpdated() {
        return updated;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public double getLimitData() {
        return limitData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyActive(String keyActive) {
        this.keyActive = keyActive;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setLimitData(double limitData) {
        this.limitData = limitData;
    }

}
