/*
 * Builds debtor aging between two timestamps, keyed by DebtorKey; may throw SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public interface AgedDebtorsSource {

    Hashtable<DebtorKey, DebtorAging> getAgedDebtors(Timestamp startTimestamp, Timestamp endTimestamp, int daysInInterval) throws SQLException;
}
