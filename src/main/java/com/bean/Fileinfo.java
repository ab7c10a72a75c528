/*
 * Mutable holder of a file name, a sum and a length, with a getter and setter for each; the length
 * is a primitive long that reads 0 until set.
 */
package com.bean;

public class Fileinfo {

    private String file;
    private String sum;
    private long length;

    public String getFile() {
        return file;
    }

    public String getSum() {
        return sum;
    }

    public long getLength() {
        return length;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
