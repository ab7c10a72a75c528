/*
 * Fetches a URL's response body into memory on a worker thread while the calling thread polls once
 * per second, so start blocks for up to timeout seconds. The worker and the caller share the
 * volatile fields bytes, code, finish and message. The getters are meant to be read after start
 * returns. When the inherited token is set, it is sent as the Authorization header.
 */
package com.selranix.shop.gui.update.network;

import com.solratia.client.impl.InternetCommon;

import library.CheckSSL;
import library.LogV2;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadData extends InternetCommon {
    /**
     * The worker thread writes these fields and the caller and getters read them, hence volatile;
     * bytes stays null and code stays 0 until a response has been read.
     */
    private volatile byte[] bytes;
    private int timeout;
    private volatile int code;
    private volatile boolean finish = false;
    private volatile String message = "";
    /**
     * Kept in a field so that the timeout branch can close it from another thread; it is null
     * until execute returns.
     */
    private CloseableHttpResponse response;

    public DownloadData(int timeout) {
        this.timeout = timeout;
    }

    private Thread t;

    /**
     * Returns only after the download finished, the worker died, or timeout one-second polls
     * passed.
     */
    public void start(String urlDownload) {
        System.out.println("DownloadData start");
        t = new Thread(() -> {
            try (CloseableHttpClient httpclient = CheckSSL.client()) {
                HttpGet httpget = new HttpGet(urlDownload);

                if (token != null) {
                    System.out.println("DownloadData Authorization set");
                    httpget.setHeader("Authorization", token);
                }

                response = httpclient.execute(httpget);
                System.out.println("response.returnResponse();");

                // The status code is stored for any response, not only 200, and the body is read
                // whatever the status.
                code = response.getStatusLine().getStatusCode();
                System.out.println("DownloadData download bytes");
                bytes = EntityUtils.toByteArray(response.getEntity());

                var length = bytes.length;
                System.out.println("DownloadData download bytes.length=" + length);
                // finish is set only after the whole body is in bytes, so a true value means
                // getBytes holds the complete download.
                finish = true;
                message = "finish";
            } catch (Exception ioexc) {
                System.out.println("ioexc " + ioexc.getMessage());
                // On failure finish stays false, so the polling loop sees a dead thread and ends
                // early with "bad internet".
                message = "bad internet";
            }
        });

        t.start();

        LogV2.append("log/log.txt", urlDownload + " - " + timeout);
        // wait up to timeout seconds, then abort the download thread; stop waiting once it failed
        for (int i = 0; i < timeout; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // For example, a download that completes during the third poll (i = 2) leaves message
            // as "download finish after 2".
            if (finish) {
                message = "download finish after " + i;
                break;
            } else if (!t.isAlive()) {
                break;
            } else {
                // On the last allowed second the response is closed on its own thread so that a
                // blocked read can end, and then the worker is stopped.
                if (i == timeout - 1) {
                    new Thread(() -> {
                        try {
                            response.close();
                        } catch (Exception exc) {

                        }
                    }).start();

                    try {
                        t.stop();
                    } catch (Exception e) {

                    }

                }
                // Progress is logged at i = 0, 10, 20 and so on, and only while the download is
                // still running.
                if (i % 10 == 0) {
                    var s = "download " + i + "s";
                    System.out.println(s);
                    LogV2.append("log/log.txt", s);
                }
            }
        }
        // With a timeout of 0 or less the loop never runs, so message becomes "bad internet" at
        // once unless finish is already true, and the worker keeps running.
        if (!finish) {
            message = "bad internet";
        }
    }

    public byte[] getBytes() {
        return bytes;
    }


    public int getCode() {
        return code;
    }


    public boolean isFinish() {
        return finish;
    }

    public String getMessage() {
        return message;
    }
}
