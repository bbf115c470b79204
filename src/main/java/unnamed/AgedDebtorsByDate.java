/*
 * Reports aged debtors as of a fixed date that is stored at construction. The
 * agedDebtorsUseCategories setting decides whether aging is done by category or through the
 * receivables.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

public final class AgedDebtorsByDate
        implements AgedDebtorsSource
{
    private Date date;
    private AccountingLogic accounting;

    public AgedDebtorsByDate(AccountingLogic accounting, Date date) {
        this.accounting = accounting;
        this.date = date;
    }

    @Override
    public final Hashtable<DebtorKey, DebtorAging> getAgedDebtors(Timestamp startTimestamp, Timestamp endTimestamp, int daysInInterval)
            throws SQLException {
        // With the setting on, category aging runs up to the stored date. Otherwise the
        // receivables are aged against that date, and daysInInterval is not passed on.
        if (accounting.settings.isEnabled("agedDebtorsUseCategories")) {
            return accounting.getAgedDebtorsByCategoryAt(startTimestamp, endTimestamp, daysInInterval, new Timestamp(date.getTime()));
        } else {
            return accounting.getReceivables().computeAgedDebtors(
                    startTimestamp, endTimestamp,
                    new Timestamp(date.getTime()));
        }
    }
}
