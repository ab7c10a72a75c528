/*
 * Copies the os.name and os.version system properties into a fresh Properties and returns its
 * toString form, a braced list of key=value pairs.
 */
package com.solratia.client.impl;

import java.util.Properties;

public class DeviceUser {

    public static String getInfo() {

        Properties props = new Properties();
        Properties system = System.getProperties();
        props.setProperty("os.name", system.getProperty("os.name"));
        props.setProperty("os.version", system.getProperty("os.version"));

        return props.toString();

    }
}
