/*
 * Opens, reads and writes the inherited connection. connect() opens con, and display() runs one
 * query, copies each row into the inherited fields, derives useDay and conlai, then closes con.
 * updateVersion writes version and lastupdate into row 1 of apptype on a fresh connection and
 * closes it again. Because display and updateVersion close con when they finish, each later use
 * needs a new connect(), which reload and updateVersion do first.
 */
package h2database;

import datetime.CBData;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;

public class H2Method extends H2Data {
    /**
     * Opens con with values from CBData. Any failure prints the trace and ends the JVM with status
     * 0, so a normal return means con was assigned.
     */
    public void connect() {
        try {
            System.out.println("connect()");
            Class.forName(CBData.s1());

            java.util.Properties props = new java.util.Properties();
            props.put(CBData.s2(), CBData.s4());
            props.put(CBData.s3(), CBData.s5());
            String url = CBData.s6();
            con = DriverManager.getConnection(url, props);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    public void display() {
        System.out.println("display()");
        try (
                PreparedStatement ps = con.prepareStatement(CBData.s7());
                ResultSet rs = ps.executeQuery();) {
            ResultSetMetaData md = rs.getMetaData();
            // JDBC column indexes start at 1, hence col + 1. Each name ends with a tab and no
            // newline is printed.
            for (int col = 0; col < md.getColumnCount(); col++) {
                System.out.print(md.getColumnName(col + 1) + "\t");
            }
            // Every row overwrites the same fields, so only the last row remains. With no rows,
            // the fields keep their earlier values.
            while (rs.next()) {
                startTime = rs.getLong("startTime");
                System.out.println("startTime "+startTime);
                duration = rs.getLong("duration");
                System.out.println("duration "+duration);
                key = rs.getString("keyActive");
                System.out.println("keyActive "+key);
                free = rs.getBoolean("free");
                System.out.println("free "+free);
                version = rs.getString("version");
                System.out.println("version "+version);
                type = rs.getString("type");
                System.out.println("type "+type);
                limitorder = rs.getLong("limitorder");
                System.out.println("limitorder "+limitorder);
            }
            // This runs even when no row was read. For example, a startTime 2.5 days ago gives
            // useDay 2 because integer division truncates, and a duration of 30 then leaves conlai
            // 28.
            long current = System.currentTimeMillis();
            // days elapsed since startTime, and days remaining of the duration
            useDay = (current - startTime) / 1000 / 3600 / 24;
            conlai = duration - useDay;
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // Runs after both success and failure, so display closes con on both paths.
        try {
            System.out.println("con.close();");
            con.close();
        } catch (SQLException ignored) {
        }
    }

    public void reload() {
        try {
            // Closing an already closed JDBC connection does nothing, so reload also works right
            // after display.
            con.close();
        } catch (SQLException ignored) {
        }
        connect();
        display();
    }

    public void close() {
        try {
            System.out.println("con.close();");
            con.close();
        } catch (SQLException ignored) {
        }
    }

    public void updateVersion(String version, String lastupdate) {
        System.out.println("updateVersion "+version);
        try {
                con.close();
        } catch (SQLException ignored) {
        }
        // Rewrites only the parameter, for example "1-2-3" to "1/2/3". The version field keeps its
        // old value until display reads it back.
        version = version.replaceAll("-","/");
        connect();
        System.out.println("display()");
        try {
            String update = "UPDATE apptype SET version = ? , lastupdate = ? WHERE id= 1";
            PreparedStatement st = con.prepareStatement(update);
            st.setString(1, version);
            st.setString(2, lastupdate);
            st.executeUpdate();

            System.out.println("finish download verion " + version);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            con.close();
        } catch (SQLException ignored) {
        }

    }
}
