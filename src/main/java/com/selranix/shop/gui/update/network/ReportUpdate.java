/*
 * Posts a form map to a URL through JsoupPostRequest, retrying up to five times. Each attempt runs
 * on its own thread, and the caller polls it once per second for up to 120 seconds. start returns
 * on the first successful post or after the last attempt. No result is exposed; finish only
 * decides when to stop retrying.
 */
package com.selranix.shop.gui.update.network;

import com.solratia.client.impl.InternetCommon;
import com.solratia.client.impl.JsoupPostRequest;

import java.util.Map;

import org.jsoup.nodes.Document;

public class ReportUpdate extends InternetCommon {
  private String url;
  private volatile boolean finish = false;
  Map<String, String> data;
  private int timeout = 120;

  ReportUpdate(String url, Map<String, String> data) {
    this.url = url;
    this.data = data;
  }

  public void start() {
    int maxtry = 5;

    for (int i = 0; i < maxtry; i++) {

      Thread t = new Thread(
              () -> {
                try {
                  JsoupPostRequest request = new JsoupPostRequest();
                  if (token != null) {
                    // token already holds the "Bearer " prefix that setToken adds
                    request.setToken(token.substring("Bearer ".length()));
                  }
                  // Any exception, including a failed post, leaves finish false and ends the
                  // thread, which moves the loop on to the next attempt.
                  Document doc = request.post(url, "", data);
                  System.out.println(doc.text());
                  finish = true;

                } catch (Exception exc) {
                  exc.printStackTrace();
                }
              });
      t.start();
      for (int j = 0; j < timeout; j++) {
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
    }
  }
}
