/*
 * Performs an authorized GET and keeps the body only when the status is 200. It makes up to five
 * attempts, each on a new thread that the caller polls once per second for up to 120 seconds.
 * start returns as soon as an attempt sets finish. If no attempt succeeds, badInternet is set
 * after the fifth attempt, which bounds the wait at about 600 seconds.
 */
package com.selranix.shop.gui.update.network;

import com.solratia.client.impl.InternetCommon;

import java.io.IOException;

import library.CheckSSL;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class GetUrl extends InternetCommon {
  private String url;
  /**
   * Stays null until an attempt reads a 200 response.
   */
  private volatile String result;
  private volatile int code;
  private volatile boolean badInternet = false, finish = false;

  public GetUrl(String url) {
    this.url = url;
  }

  public void start() {
    int maxtry = 5;
    for (int i = 0; i < maxtry; i++) {
      // A thread still running when its 120 seconds end is left alone while the next attempt
      // starts, so a late success from it can still set finish.
      Thread t = new Thread(
              () -> {
                try (CloseableHttpClient httpclient = CheckSSL.client()) {
                  HttpGet httpget = new HttpGet(url);
                  if (token != null) {
                    httpget.setHeader("Authorization", token);
                  }

                  CloseableHttpResponse response = httpclient.execute(httpget);
                  System.out.println("get " + url);
                  code = response.getStatusLine().getStatusCode();
                  System.out.println("code " + code);
                  // For any other status the thread ends without setting finish, the wait loop
                  // breaks, and the next attempt begins.
                  if (code == 200) {
                    final HttpEntity responseEntity = response.getEntity();
                    result = EntityUtils.toString(responseEntity);
                    System.out.println("result " + result);
                    finish = true;
                  }
                } catch (ClientProtocolException ex) {
                  ex.printStackTrace();
                } catch (IOException ex) {
                  ex.printStackTrace();
                }
              });
      t.start();
      // wait up to 120 seconds for this attempt, or until it has failed
      for (int j = 0; j < 120; j++) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if (finish) {
          return;
        }
        if (!t.isAlive()) {
          break;
        }
      }
      // This is reached only when the fifth attempt also ended without finish, since a success
      // returns earlier.
      if (i == maxtry - 1) {
        badInternet = true;
      }
    }
  }

  public String getResult() {
    return result;
  }

  public boolean isBadInternet() {
    return badInternet;
  }
}
