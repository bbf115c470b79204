/*
 * Lists the restaurant tables, meaning the rows of tables whose camera column is 0, sorted by
 * label, as TableEntry objects. The registry is created lazily by the first synchronized
 * getInstance call, and its select is prepared at that point through RestLogic's statement
 * factory.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Mesele restaurantului (nu camerele hotelului).
 */
public final class TableRegistry {

    private static TableRegistry instance;

    private final PreparedStatement selectTables = RestLogic.getInstance().statementFactory.prepareStatement("select * from tables where camera = 0 order by label");

    public static synchronized TableRegistry getInstance() {
        if (instance == null) {
            instance = new TableRegistry();
        }
        return instance;
    }

    @SneakyThrows
    public final Vector<TableEntry> getTables() {
        Vector<TableEntry> v = new Vector<TableEntry>();
        ResultSet rs = selectTables.executeQuery();
        while (rs.next()) {
            TableEntry t = new TableEntry();
            t.id = rs.getInt("id");
            t.name = rs.getString("label");
            v.add(t);
        }
        rs.close();
        return v;
    }

    /**
     * Runs the query again on every call and returns the first table whose name matches exactly,
     * case included, or null when none does.
     */
    public final TableEntry findByName(String name) {
        for (TableEntry t : getTables()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }
}
