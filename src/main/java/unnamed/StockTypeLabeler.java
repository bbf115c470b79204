/*
 * Labels a NIR entry "Marfa" when the accounting stock logic classes its ingredient as marfa, and
 * "Materie prima" otherwise, so every entry gets one of the two.
 */
package unnamed;

import ro.ixsanix.contabilitate.NirEntryFull;

final class StockTypeLabeler
        implements NirEntryLabeler
{
    private AccountingLogic accounting;

    StockTypeLabeler(AccountingLogic accounting) {
        this.accounting = accounting;
    }

    @Override
    public final String getStockType(NirEntryFull nirEntryFull) {
        if (accounting.stockLogic.isMarfa(nirEntryFull.getIngredientId())) {
            return "Marfa";
        }
        return "Materie prima";
    }
}
