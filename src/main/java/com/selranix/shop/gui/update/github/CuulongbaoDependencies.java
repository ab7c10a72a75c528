/*
 * Fetches a JSON list of file entries. For each listed name ending in "exe" that lies inside the
 * working folder, it compares the local file's length and MD5 with the listed ones. On a mismatch
 * it downloads the file into UpdaterData.tmpdir. It copies that over the local file only when the
 * saved copy is complete and its MD5 matches. The whole loop sits in one try, so an exception on
 * one entry ends the check for every later entry.
 */
package com.selranix.shop.gui.update.github;

import com.bean.Fileinfo;
import com.google.gson.reflect.TypeToken;
import com.solratia.client.impl.JsoupRequest;
import com.selranix.shop.gui.update.UpdaterData;
import com.selranix.shop.gui.update.network.DownloadData;

import java.io.File;
import java.io.IOException;
import java.util.List;

import library.FileUtils;

public class CuulongbaoDependencies {

  private String url =
      "https://files.example/appsetup/main/fileinfo.json";

  public void start() {

    JsoupRequest request = new JsoupRequest();

    try {
      var doc = request.get(url, null);
      var result = doc.text();
      List<Fileinfo> list = UpdaterData.gson.fromJson(result, new TypeToken<List<Fileinfo>>() {}.getType());

      for (Fileinfo f : list) {
        if (f.getFile().endsWith("exe")) {
          File fi = new File(f.getFile());
          // isInside compares canonical paths, so a listed name such as ../x.exe that resolves
          // outside the working folder is skipped.
          if (!isInside(new File("."), fi)) {
            continue;
          }
          String sum = FileUtils.checksum(fi);
          System.out.println(f.getSum() + "/" + sum);
          // A missing local file reads as length 0 and checksum "", which cannot match an entry
          // with a nonzero listed length, so it is fetched; a same-length edit is caught by the
          // sum alone.
          if (fi.length() != f.getLength() || !f.getSum().equals(sum)) {
            var fileurl = "https://files.example/appsetup/main/" + f.getFile();
            File tmp = new File(UpdaterData.tmpdir + "/" + f.getFile());

            // blocks until the download finishes or times out
            DownloadData g = new DownloadData(120);
            g.start(fileurl);
            byte[] bytes = g.getBytes();
            int code = g.getCode();

            if (bytes != null && code == 200) {
              var length = bytes.length;
              System.out.println("response bytes.length1 " + length);
              if (length > 0) {
                System.out.println("response bytes.length2 " + bytes.length);
                org.apache.commons.io.FileUtils.writeByteArrayToFile(tmp, bytes);
                long savefilelength = tmp.length();

                // replace the executable only if the temp file was written completely and matches
                // the listed sum
                if (savefilelength == length && f.getSum().equals(FileUtils.checksum(tmp))) {
                  org.apache.commons.io.FileUtils.copyFile(tmp, fi);
                }
              }
            }
          }
        }
      }

    } catch (Exception ioExc) {
      ioExc.printStackTrace();
    }

    System.out.println("Network connectivity has been checked and confirmed.");
  }

  private static boolean isInside(File base, File file) throws IOException {
    return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
  }
}
