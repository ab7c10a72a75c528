/*
 * Serializable holder of one long, pid, readable through a getter but with no setter.
 */
package com.lanneren;

import java.io.Serializable;

public class Data implements Serializable {

    private long pid;

    public long getPid() {
        return pid;
    }

}
