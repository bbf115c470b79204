package unnamed;

import java.sql.ResultSet;
import java.sql.Statement;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/** Test rows: runs SQL on the program's connection and returns the first column of the first row. */
public final class Db {

    @SneakyThrows
    public static int exec(String sql) {
        try (Statement st = RestLogic.getInstance().db.connection.createStatement()) {
            // Statements with no result set, such as commit or a plain update, give their update
            // count instead.
            if (!st.execute(sql)) {
                return st.getUpdateCount();
            }
            ResultSet rs = st.getResultSet();
            // A query with no rows gives -1.
            return rs.next() ? rs.getInt(1) : -1;
        }
    }
}
