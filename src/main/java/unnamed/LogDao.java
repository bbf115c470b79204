/*
 * Writes audit entries through one statement that is prepared at construction and reused for every
 * insert.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Jurnalul de audit.
 */
public final class LogDao {

    private final PreparedStatement insertEntry;

    public LogDao(StatementFactory statementFactory) {
        insertEntry = statementFactory.prepareStatement("insert into audit_log (id_user, id_user_auth, operation, quantity, details, value, id_order, log_time)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?)");
    }

    /**
     * Binds the entry's fields to placeholders 1–7 in column order. log_time is taken from the
     * current time at insert, not from the entry. This method issues no commit.
     */
    public final void insert(AuditEntry entry) throws SQLException {
        insertEntry.setInt(1, entry.userId);
        insertEntry.setInt(2, entry.authUserId);
        insertEntry.setString(3, entry.operation);
        insertEntry.setDouble(4, entry.quantity);
        insertEntry.setString(5, entry.details);
        insertEntry.setDouble(6, entry.value);
        insertEntry.setInt(7, entry.orderId);
        insertEntry.setTimestamp(8, TimestampUtils.now());
        insertEntry.execute();
    }
}
