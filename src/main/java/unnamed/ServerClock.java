package unnamed;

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
        ResultSet rs = RestLogic.getInstance().statementFactory.prepareStatement("select localtimestamp").executeQuery();
        rs.next();
        return rs.getTimestamp(1);
    }
}
