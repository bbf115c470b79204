package ro.ixsanix.stocks;

import lombok.Getter;

/**
 * Un stoc (ingredient sau marfa) si tipul lui de articol.
 */
@Getter
public final class Stock {

    public int id;
    public String label;
    public int idTipArticol;
}
