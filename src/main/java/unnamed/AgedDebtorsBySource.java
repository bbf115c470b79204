/*
 * Reports aged debtors by always delegating to category-based aging. It takes no cut-off date and
 * does not check the agedDebtorsUseCategories setting.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public final class AgedDebtorsBySource
        implements AgedDebtorsSource
{
    private AccountingLogic accounting;

    public AgedDebtorsBySource(AccountingLogic accounting) {
        this.accounting = accounting;
    }

    @Override
    public final Hashtable<DebtorKey, DebtorAging> getAgedDebtors(Timestamp startTimestamp, Timestamp endTimestamp, int daysInInterval)
            throws SQLException {
        // All three arguments are passed through unchanged.
        return accounting.getAgedDebtorsByCategory(startTimestamp, endTimestamp, daysInInterval);
    }
}
