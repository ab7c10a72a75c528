/*
 * Shared header state for request classes: setToken stores the token with a Bearer prefix, and
 * while it stays null no Authorization header is added.
 */
package com.solratia.client.impl;

public class InternetCommon {
    protected String token = null;
    protected final String auth = "Authorization";

    public void setToken(String token) {
        this.token = "Bearer " + token;
    }

}
