/*
 * Static helpers for reading and writing line-based text files, running external commands,
 * scanning Windows tasklist output, fetching a URL through a local SOCKS proxy, and building MD5
 * hex strings. textFile, getData and getDataToArray decode as UTF-8, while userAgent and countline
 * use the platform charset. Most failures are swallowed or printed, so callers get empty results,
 * 0, -1, false, null or "error" instead of exceptions. getOutput and getError wrap a process's
 * stdout and stderr for command, findProcessId and findMemory.
 */
package library;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Library {
    /**
     * Joins the lines with \n, so line endings are normalized and a trailing newline is dropped;
     * for example, "a\r\nb\n" gives "a\nb". On failure it returns the lines read so far, or "" if
     * none were read.
     */
    public static String textFile(String infile) {
        List<String> data = new ArrayList<>();
        String s = "";
        try {
            File file = new File(infile);
            InputStream inputStream = file.toURL().openStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((s = d.readLine()) != null) {
                data.add(s);
            }
            d.close();
            inputStream.close();
        } catch (Exception ignored) {
        }
        return String.join("\n",data);
    }

    /**
     * Reads lines the same way as textFile but returns them as a list. A missing file gives an
     * empty list, not null.
     */
    public static List<String> getData(String infile) {
        List<String> data = new ArrayList<>();
        String s = "";
        try {
            File file = new File(infile);
            InputStream inputStream = file.toURL().openStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((s = d.readLine()) != null) {
                data.add(s);
            }
            d.close();
            inputStream.close();
        } catch (Exception ignored) {
        }
        return data;
    }

    public static String[] getDataToArray(String infile) {
        ArrayList<String> data = new ArrayList<>();
        String s = "";
        try {
            File file = new File(infile);
            InputStream inputStream = file.toURL().openStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((s = d.readLine()) != null) {
                data.add(s);
            }
            d.close();
            inputStream.close();
        } catch (Exception ignored) {
        }
        // The array has exactly as many slots as lines read, so an unreadable file gives a
        // zero-length array.
        String[] arr = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arr[i] = data.get(i);
        }
        return arr;
    }

    /**
     * Picks one random line, read in the platform charset. An empty or unreadable file gives "".
     */
    public static String userAgent(String f) {
        List<String> list = new ArrayList<>();
        String s = "";
        try (InputStream inputStream = new File(f).toURL().openStream();
                BufferedReader d = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((s = d.readLine()) != null) {
                list.add(s);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // The empty check comes first because nextInt rejects a bound of 0. Otherwise each index
        // from 0 to size-1 has an equal chance.
        Random r = new Random();
        return list.isEmpty() ? "" : list.get(r.nextInt(list.size()));
    }

    /**
     * Reads stdout to its end, and stderr on its own thread so that a full error pipe cannot
     * stall the command, and discards both. It returns only after both streams end.
     */
    public static void command(String command) {
        try {
            // exec(String) splits the command on whitespace, so an argument containing spaces is
            // passed as separate words.
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader output = getOutput(p);
            BufferedReader error = getError(p);
            String ligne = "";
            Thread drain = new Thread(() -> {
                // The try-with-resources closes the stderr reader when the drain thread finishes.
                try (error) {
                    while (error.readLine() != null) {}
                } catch (IOException e) {
                }
            });
            drain.start();
            while ((ligne = output.readLine()) != null) {}
            output.close();
            // Joining here, after stdout has ended, ensures stderr is fully read before destroy;
            // the exit code is never read.
            drain.join();
            p.destroy();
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
     * FileWriter creates or truncates the file and encodes in the platform charset. A failure,
     * including null data, is only printed.
     */
    public static void writeTextFile(int type, File f, String data) {
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            bw.write(data, 0, data.length());
            bw.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Same writing as the File overload but from a path; a missing parent folder makes FileWriter
     * fail, which is printed and writes nothing.
     */
    public static void writeTextFile(String f, String data) {
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            bw.write(data, 0, data.length());
            bw.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static String whoer(String inurl, String port) {
        String data = "";
        try {
            URL url = new URL(inurl);
            SocketAddress addr = new InetSocketAddress("127.0.0.1", Integer.valueOf(port));
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, addr);
            URLConnection connection = url.openConnection(proxy);
            String charset = "UTF-8";
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept-Charset", charset);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
            InputStream ins = connection.getInputStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = d.readLine()) != null) {
                data += line + "\n";
            }
            d.close();
        } catch (Exception e) {
            data = "error";
        }
        return data;
    }

    /**
     * Counts lines as readLine sees them, so a last line without a newline still counts. An empty
     * file and an unreadable file both give 0.
     */
    public static int countline(String infile) {
        int count = 0;
        try {
            File file = new File(infile);
            InputStream inputStream = file.toURL().openStream();
            BufferedReader d = new BufferedReader(new InputStreamReader(inputStream));
            String s;
            while ((s = d.readLine()) != null) {
                count++;
            }
            d.close();
            inputStream.close();
        } catch (Exception ignored) {
        }
        return count;
    }

    /**
     * Deletes an existing target before copying. If the source then cannot be opened, the target
     * is already gone and the error is only printed.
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
            // 1048576 is 1024 * 1024, so the copy moves up to 1 MiB per read.
            int length = 1048576;
            byte[] mang = new byte[length];
            int len;
            while ((len = is.read(mang)) != -1) {
                os.write(mang, 0, len);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Scans the output of the Windows tasklist command for a line starting with name. It returns
     * true on the first such line whose second column equals id.
     */
    public static boolean findProcessId(String name, String id) {
        boolean see = false;
        try {
            Process p = Runtime.getRuntime().exec("tasklist");
            BufferedReader output = getOutput(p);
            BufferedReader error = getError(p);
            String ligne = "";
            while ((ligne = output.readLine()) != null) {
                if (ligne.startsWith(name)) {
                    // collapse runs of spaces so the columns split cleanly
                    while (ligne.indexOf("  ") != -1) {
                        ligne = ligne.replaceAll("  ", " ");
                    }
                    // For example, "app.exe    1234 Console    1   10.240 K" collapses to single
                    // spaces, and arr[1] is "1234". A name containing spaces would shift this
                    // column.
                    String arr[] = ligne.split(" ");
                    if (arr[1].equals(id)) {
                        see = true;
                        break;
                    }
                }
            }
            output.close();
            error.close();
            p.destroy();
            return see;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return see;
    }

    /**
     * Same tasklist scan as findProcessId, returning the matched process's memory in MB. It
     * returns -1 when no line matches or tasklist cannot run.
     */
    public static int findMemory(String name, String id) {
        int memory = -1;
        try {
            Process p = Runtime.getRuntime().exec("tasklist");
            BufferedReader output = getOutput(p);
            BufferedReader error = getError(p);
            String ligne = "";
            while ((ligne = output.readLine()) != null) {
                if (ligne.startsWith(name)) {
                    while (ligne.indexOf("  ") != -1) {
                        ligne = ligne.replaceAll("  ", " ");
                    }
                    String arr[] = ligne.split(" ");
                    System.out.println(ligne + " - " + arr[arr.length - 2]);
                    // For example, a memory column of "5.000" becomes 5000 KB, and 5000 / 1024
                    // truncates to 4 MB.
                    if (arr[1].equals(id)) {
                        // memory column in KB with thousands separators ('.' or ','), converted to MB
                        memory = Math.round(Float.valueOf(arr[arr.length - 2].replaceAll("[.,]", ""))) / 1024;
                        break;
                    }
                }
            }
            // stderr is read only after the stdout scan ends or breaks on a match.
            while ((ligne = error.readLine()) != null) {
                System.out.println(ligne);
            }
            output.close();
            error.close();
            p.destroy();
            return memory;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return memory;
    }

    /**
     * Hashes the string's bytes in the platform charset. It returns null only when MD5 is
     * unavailable.
     */
    public static String getMD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(input.getBytes());
            return convertByteToHex1(messageDigest);
        }
        catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String convertByteToHex1(byte[] data) {
        // Signum 1 reads the digest as a non-negative number, so toString(16) has no minus sign.
        // It does drop leading zero digits: a digest starting with byte 0x0f yields 31 digits
        // before padding.
        BigInteger number = new BigInteger(1, data);
        String hashtext = number.toString(16);
        // left-pad with zeros to 32 hex digits
        while (hashtext.length() < 32) {
            hashtext = "0" + hashtext;
        }
        return hashtext;
    }

    /**
     * Produces the same hex as getMD5, built byte by byte. OR-ing 0x100 forces three hex digits
     * and substring(1, 3) keeps the last two, so 0x0a becomes "10a" and then "0a".
     */
    public static String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(input.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.fillInStackTrace();
        }
        // Reached only when MD5 is unavailable; nothing is printed in that case.
        return null;
    }
}
