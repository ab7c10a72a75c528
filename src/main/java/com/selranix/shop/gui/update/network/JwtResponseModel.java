package com.selranix.shop.gui.update.network;

/**
 * The check server's answer: the result word and the token for later requests.
 */
public class JwtResponseModel {
    private String result;
    private String token;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
