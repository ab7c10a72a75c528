package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Datetime {

  /**
   * Now as a file-name stem, e.g. 2026-12-18_09-30-05: no dot, so a suffix can be swapped safely.
   */
  public static String toDay2() {
    return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
  }
}
