/*
 * Public fields for one report line; total is a boxed Double.
 */
package unnamed;

import java.sql.Timestamp;

public final class ReportRow {

    public Timestamp timestamp;
    public String table;
    public String client;
    public String name;
    public String status;
    public String note;
    public Double total;
}
