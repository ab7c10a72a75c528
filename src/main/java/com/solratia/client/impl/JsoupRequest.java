/*
 * Runs a GET on a background thread while the caller polls once a second for the parsed page,
 * returning it or null after about 60 seconds; a set token becomes an Authorization header.
 */
package com.solratia.client.impl;

import library.CheckSSL;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsoupRequest extends InternetCommon {
    private Document doc;
    /**
     * -1 until a request finishes, then 0 on success and 1 on any exception.
     */
    private int state = -1;
    private int timeout = 120 * 1000;
    private int id;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Document get(String url, String useragent) {
        doc = null;
        new Thread(() -> {
            System.out.println("get " + url);

            try {

                Connection connection = null;
                // Without a user agent Jsoup's default one is sent; both branches set the same
                // content, redirect, socket factory, timeout and charset options.
                if (useragent != null)
                    connection = Jsoup.connect(url).userAgent(useragent)
                            .ignoreContentType(true)
                            .followRedirects(true)
                            .sslSocketFactory(CheckSSL.sslSocketFactory)
                            .timeout(timeout)
                            .header("Accept-Charset", "UTF-8");
                else
                    connection = Jsoup.connect(url).ignoreContentType(true)
                            .sslSocketFactory(CheckSSL.sslSocketFactory)
                            .followRedirects(true)
                            .timeout(timeout)
                            .header("Accept-Charset", "UTF-8");

                if (token != null) {
                    System.out.println(auth + " header set");
                    connection.header(auth, token);
                }

                doc = connection.get();
                state = 0; //Ok
            } catch (Exception e) {
                state = 1;//Error
            }
        }).start();

        // At most 60 one-second sleeps regardless of timeout; if the request throws, doc stays
        // null and the full wait runs; an interrupt is printed and waiting goes on.
        for (int i = 0; i < 60 && doc == null; i++)
            try {
                Thread.sleep(1000);//wait 60s
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        return doc;
    }


    public int status() {
        return state;
    }
}
