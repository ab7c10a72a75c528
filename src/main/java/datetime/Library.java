/*
 * Static helpers for reading and writing text files, running external commands, querying the
 * Windows tasklist output, fetching a URL through a local SOCKS proxy, copying files and hashing
 * text. Most methods swallow or print exceptions rather than throwing them. Each one returns a
 * fallback instead: an empty result, -1, false, "error" or null. The two tasklist readers and
 * command share getOutput and getError to wrap a process's streams.
 */
package datetime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Library {

  /**
   * Lines are read as UTF-8 and rejoined with "\n", so a trailing newline is lost; a missing or
   * unreadable file gives "".
   */
  public static String textFile(String s) {
    List<String> data = new ArrayList<>();
    String r = "";

    try {
      File f = new File(s);
      InputStream ins = f.toURL().openStream();
      BufferedReader d = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
      while ((r = d.readLine()) != null) {
        data.add(r);
      }
      d.close();
      ins.close();
    } catch (Exception e) {
    }
    // A failure partway through returns the lines read so far.
    return String.join("\n", data);
  }

  public static List<String> getData(String s) {
    List<String> data = new ArrayList<>();
    String r = "";

    try {
      File f = new File(s);
      InputStream ins = f.toURL().openStream();
      BufferedReader d = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
      while ((r = d.readLine()) != null) {
        data.add(r);
      }
      d.close();
      ins.close();
    } catch (Exception e) {
    }
    return data;
  }

  /**
   * Reads like getData, then copies the list into an array of the same length; a missing file
   * gives an empty array.
   */
  public static String[] getDataToArray(String s) {
    ArrayList<String> data = new ArrayList<>();
    String r = "";

    try {
      File f = new File(s);
      InputStream ins = f.toURL().openStream();
      BufferedReader d = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
      while ((r = d.readLine()) != null) {
        data.add(r);
      }
      d.close();
      ins.close();
    } catch (Exception e) {
    }
    String[] arr = new String[data.size()];
    for (int i = 0; i < data.size(); i++) {
      arr[i] = data.get(i);
    }
    return arr;
  }

  /**
   * Returns one random line of the file, read with the platform charset.
   */
  public static String userAgent(String f) {
    List<String> list = new ArrayList<String>();
    String r = "";
    try (InputStream ins = new File(f).toURL().openStream();
        BufferedReader d = new BufferedReader(new InputStreamReader(ins))) {
      while ((r = d.readLine()) != null) {
        list.add(r);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Random r1 = new Random();
    // no line to pick gives ""
    return list.isEmpty() ? "" : list.get(r1.nextInt(list.size()));
  }

  public static void command(String cmd) {
    try {
      Process pr = Runtime.getRuntime().exec(cmd);
      BufferedReader in = getOutput(pr);
      BufferedReader error = getError(pr);
      String ligne = "";
      // drain both streams so the process does not block; stderr on its own thread, so a full
      // error pipe cannot stall the process while stdout is read
      Thread drain = new Thread(() -> {
        try (error) {
          while (error.readLine() != null) {
          }
        } catch (IOException e) {
        }
      });
      drain.start();
      while ((ligne = in.readLine()) != null) {
      }
      in.close();
      // Waits for the stderr drain to finish before destroying the process.
      drain.join();
      pr.destroy();
    } catch (IOException | InterruptedException e) {
      e.printStackTrace();
    }
  }

  private static BufferedReader getOutput(Process p) {
    return new BufferedReader(new InputStreamReader(p.getInputStream()));
  }

  private static BufferedReader getError(Process p) {
    return new BufferedReader(new InputStreamReader(p.getErrorStream()));
  }

  /**
   * Overwrites f with s; errors are printed, not thrown.
   */
  public static void writeTextFile(int id, File f, String s) {
    try {
      BufferedWriter bw = new BufferedWriter(new FileWriter(f));
      bw.write(s, 0, s.length());
      bw.close();

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Writes s to the file at path s1, replacing its contents.
   */
  public static void writeTextFile(String s, String s1) {
    try {
      File f = new File(s1);
      System.out.println("writeTextFile " + f.getAbsolutePath());
      BufferedWriter bw = new BufferedWriter(new FileWriter(f));
      bw.write(s, 0, s.length());
      bw.close();

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Any failure, including a port that is not a number, returns "error"; on success each line ends
   * with "\n".
   */
  public static String whoer(String inurl, String port) {
    var strData = "";
    try {
      URL oReq = new URL(inurl);

      // request through a local SOCKS proxy on the given port
      SocketAddress addr = new InetSocketAddress("127.0.0.1", Integer.valueOf(port));
      Proxy proxy = new Proxy(Proxy.Type.SOCKS, addr);
      URLConnection conn = oReq.openConnection(proxy);
      String charset = "UTF-8";
      conn.setRequestProperty(
          "User-Agent",
          "Mozilla/5.0 (Windows NT 6.1) " + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
      conn.setDoOutput(true);
      conn.setRequestProperty("Accept-Charset", charset);
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);

      InputStream ins = conn.getInputStream();
      BufferedReader d = new BufferedReader(new InputStreamReader(ins));
      String r = "";
      while ((r = d.readLine()) != null) {
        strData += r + "\n";
      }
      d.close();
    } catch (Exception e) {
      return "error";
    }
    return strData;
  }

  /**
   * Counts lines with readLine, so a last line without a newline still counts; a missing file
   * gives 0.
   */
  public static int countline(String s) {
    int count = 0;
    try {
      File f = new File(s);
      InputStream ins = f.toURL().openStream();
      BufferedReader d = new BufferedReader(new InputStreamReader(ins));
      String r = "";
      while ((r = d.readLine()) != null) {
        count++;
      }
      d.close();
      ins.close();
    } catch (Exception e) {
    }
    return count;
  }

  /**
   * Any existing output file is deleted first, and then the input is copied in 1 MB chunks.
   */
  public static void copy(String in, String out) {
    System.out.println("copy " + in + " to " + out);
    File infile = new File(in);
    File outfile = new File(out);
    if (outfile.exists()) {
      outfile.delete();
    }
    try (FileInputStream is = new FileInputStream(infile);
        FileOutputStream os = new FileOutputStream(outfile)) {
      int length = 1024 * 1024;
      int read;
      byte[] mang = new byte[length];
      while ((read = is.read(mang)) != -1) {
        os.write(mang, 0, read);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lines of tasklist output are matched by prefix, so any process whose name begins with name is
   * compared, and arr[1] is the process id column.
   */
  public static boolean findProcessId(String name, String id) {
    boolean see = false;
    try {
      Process pr = Runtime.getRuntime().exec("tasklist");
      BufferedReader in = getOutput(pr);
      BufferedReader error = getError(pr);
      String ligne = "";
      while ((ligne = in.readLine()) != null) {
        if (ligne.startsWith(name)) {
          // collapse repeated spaces so columns split cleanly
          while (ligne.indexOf("  ") != -1) {
            ligne = ligne.replaceAll("  ", " ");
          }
          String[] arr = ligne.split(" ");
          if (arr[1].equals(id)) {
            see = true;
            break;
          }
        }
      }
      in.close();
      error.close();
      pr.destroy();

    } catch (IOException e) {
      e.printStackTrace();
    }
    return see;
  }

  public static int findMemory(String name, String id) {
    int memory = -1;
    try {
      Process pr = Runtime.getRuntime().exec("tasklist");
      BufferedReader in = getOutput(pr);
      BufferedReader error = getError(pr);
      String ligne = "";
      while ((ligne = in.readLine()) != null) {
        if (ligne.startsWith(name)) {
          while (ligne.indexOf("  ") != -1) {
            ligne = ligne.replaceAll("  ", " ");
          }
          String[] arr = ligne.split(" ");
          System.out.println(ligne + " - " + arr[arr.length - 2]);
          if (arr[1].equals(id)) {
            // memory column is in K with thousands separators ('.' or ','); result in MB
            memory = (Math.round(Float.valueOf(arr[arr.length - 2].replaceAll("[.,]", "")))) / 1024;
            break;
          }
        }
      }
      // stderr is read only after stdout has ended.
      while ((ligne = error.readLine()) != null) {
        System.out.println(ligne);
      }
      in.close();
      error.close();
      pr.destroy();

    } catch (IOException e) {
      e.printStackTrace();
    }
    return memory;
  }

  /**
   * Returns the lowercase hex MD5 of the input's default-charset bytes, or null if MD5 is
   * unavailable.
   */
  public static String md5(String input) {
    try {
      java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
      byte[] array = md.digest(input.getBytes());
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < array.length; ++i) {
        // OR-ing with 0x100 forces three hex digits, so the byte 0x0A becomes "10a" and then "0a",
        // which keeps the leading zero.
        sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
      }
      return sb.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      e.fillInStackTrace();
    }
    return null;
  }
}
