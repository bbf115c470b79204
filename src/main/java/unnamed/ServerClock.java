/*
 * Returns the database server's local timestamp from a single select, so times follow the server
 * clock rather than this machine's; SQL errors escape unchecked through SneakyThrows.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Ora serverului de baze de date.
 */
public final class ServerClock {

    @SneakyThrows
    public static Timestamp now() {
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select localtimestamp");
        ResultSet rs = ps.executeQuery();
        rs.next();
        Timestamp now = rs.getTimestamp(1);
        ps.close();
        return now;
    }
}
