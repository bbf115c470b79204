/*
 * Reports aged debtors as of the moment of the call. Depending on the agedDebtorsUseCategories
 * setting, it uses either category aging or receivables aging.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public final class AgedDebtorsNow
        implements AgedDebtorsSource
{
    private AccountingLogic accounting;

    public AgedDebtorsNow(AccountingLogic accounting) {
        this.accounting = accounting;
    }

    @Override
    public final Hashtable<DebtorKey, DebtorAging> getAgedDebtors(Timestamp startTimestamp, Timestamp endTimestamp, int daysInInterval)
            throws SQLException {
        if (accounting.settings.isEnabled("agedDebtorsUseCategories")) {
            return accounting.getAgedDebtorsByCategory(startTimestamp, endTimestamp, daysInInterval);
        } else {
            // The reference time is read fresh on each call, so repeated calls can age the same
            // debts differently. This branch ignores daysInInterval.
            return accounting.getReceivables().computeAgedDebtors(startTimestamp, endTimestamp,
                    TimestampUtils.now());
        }
    }
}
