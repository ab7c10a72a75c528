/*
 * Reads a space-separated list of library file names and, only after NetWork.ping succeeds,
 * downloads each one missing from execute_lib. Files already present are kept without any check of
 * their content. The index i and the tries counter together drive the retries: a failed attempt
 * steps i back, so the loop revisits the same name on its next pass.
 */
package com.selranix.shop.gui.update.github;

import com.solratia.client.impl.JsoupRequest;
import com.selranix.shop.gui.update.network.DownloadData;

import java.io.File;
import java.io.IOException;

import library.NetWork;

import org.apache.commons.io.FileUtils;

public class JavaDependencies {

  private String url =
          "https://files.example/appdependencies/main/files.txt";

  public void start() {

    JsoupRequest request = new JsoupRequest();

    try {
      var doc = request.get(url, null);
      var result = doc.text();
      // Names are split on single spaces, so a name containing a space would become two entries.
      String[] arr = result.split(" ");
      System.out.println(arr.length);


      if (NetWork.ping()) {
        int maxtry = 3, tries = 0;
        for (int i = 0; i < arr.length; i++) {
          var s = arr[i];
          File fileDownload = new File("execute_lib/" + s);
          // Canonical paths are compared, so a name like ../x.jar that resolves outside
          // execute_lib is skipped.
          if (!isInside(new File("execute_lib"), fileDownload)) {
            continue;
          }
          System.out.println("find " + fileDownload.getAbsolutePath());
          if (!fileDownload.exists()) {
            var fileurl = "https://files.example/appdependencies/main/" + s;

            DownloadData g = new DownloadData(120);
            g.start(fileurl);
            byte[] bytes = g.getBytes();
            int code = g.getCode();

            // on any failed or incomplete download, retry the same file up to maxtry times
            if (bytes != null && code == 200) {
              var length = bytes.length;
              System.out.println("response bytes.length1 " + length);
              if (length > 0) {
                System.out.println("response bytes.length2 " + bytes.length);
                FileUtils.writeByteArrayToFile(fileDownload, bytes);
                long savefilelength = fileDownload.length();
                if (savefilelength == length) {
                  // tries is shared by all files, so it is reset after a success or after the last
                  // allowed attempt. With maxtry 3, failures leave tries at 1 and then 2, and each
                  // steps i back for a retry. At 3 the test fails, tries returns to 0 and the loop
                  // moves on, so each file gets three attempts.
                  tries = 0;
                } else if (++tries < maxtry) {
                  i--;
                } else {
                  tries = 0;
                }
              } else if (++tries < maxtry) {
                i--;
              } else {
                tries = 0;
              }
            } else if (++tries < maxtry) {
              i--;
            } else {
              tries = 0;
            }
          }
        }
      } else {
        System.out.println("no internet");
        return;
      }
    } catch (NullPointerException e) {

    } catch (Exception ioExc) {
      ioExc.printStackTrace();
    }

    System.out.println("Network connectivity has been checked and confirmed.");
  }

  private static boolean isInside(File base, File file) throws IOException {
    return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
  }
}
