/*
 * Shared state for the H2 classes: the connection and the values H2Method reads from one query row
 * or derives from it, exposed through getters while subclasses set the protected fields directly.
 */
package h2database;

import java.sql.Connection;

public class H2Data {
    protected Connection con;
    protected String folder, name, type, key;
    protected boolean free;
    protected String version, lastupdate;
    /**
     * useDay and conlai are computed in display, not read from the row.
     */
    protected long startTime, duration, useDay, conlai, limitorder;
    public String getType(){
        return type;
    }

    public String getKey() {
        return key;
    }

    public boolean isFree() {
        return free;
    }

    public String getVersion() {
        return version;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getUseDay() {
        return useDay;
    }

    public long getConlai() {
        return conlai;
    }

    public long getLimitorder() {
        return limitorder;
    }

}
