package unnamed;

import ro.ixsanix.stocks.TIP_STOCK_DEVER;

/**
 * Un tip de articol: contul contabil si tipul de stoc.
 */
public final class ArticleType {

    public int id;
    public String label;
    public String account;
    public TIP_STOCK_DEVER stockType;
}
