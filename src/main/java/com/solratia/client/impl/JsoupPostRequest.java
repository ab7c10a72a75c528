package com.solratia.client.impl;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import library.CheckSSL;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsoupPostRequest extends InternetCommon {
    private Document doc;
    private int state = -1;
    private int timeout = 120 * 1000;
    private int id;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The request runs on its own thread while this call polls for up to 60 seconds. Returns null
     * on error or if the response has not arrived. status() is -1 before any result, 0 on success
     * and 1 on exception.
     */
    public Document post(String url, String useragent, Map<String, String> postData) {
        // Each call waits for its own response, so a request of an earlier call that outlived its
        // wait cannot answer this one.
        AtomicReference<Document> response = new AtomicReference<>();
        new Thread(() -> {
            try {
                Connection connection = null;
                // ignoreHttpErrors means error status codes still return a Document instead of
                // throwing.
                if (useragent != null)
                    connection = Jsoup.connect(url).userAgent(useragent)
                            .ignoreContentType(true)
                            .ignoreHttpErrors(true)
                            .sslSocketFactory(CheckSSL.sslSocketFactory)
                            .followRedirects(true)
                            .timeout(timeout)
                            .header("Accept-Charset", "UTF-8")
                            .data(postData);
                else
                    connection = Jsoup.connect(url).ignoreContentType(true)
                            .followRedirects(true)
                            .ignoreHttpErrors(true)
                            .sslSocketFactory(CheckSSL.sslSocketFactory).timeout(timeout)
                            .header("Accept-Charset", "UTF-8")
                            .data(postData);

                if (token != null) {
                    System.out.println(auth + " header set");
                    connection.header(auth, token);
                }

                System.out.println("post " + url + " " + postData.toString());

                response.set(connection.post());
                state = 0; //Ok
            } catch (Exception e) {
                state = 1;//Error
            }
        }).start();

        // The loop stops early once the response is set. If the request throws, it stays null, so
        // the caller waits the full 60 seconds. An interrupt is printed and waiting goes on.
        for (int i = 0; i < 60 && response.get() == null; i++)
            try {
                Thread.sleep(1000);//wait 60s
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        doc = response.get();
        return doc;
    }


    public int status() {
        return state;
    }
}
