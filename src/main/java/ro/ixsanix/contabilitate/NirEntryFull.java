/*
 * Plain record for one NIR line, read through Lombok getters: the product and warehouse, the
 * quantity, the three unit prices, the VAT id and the purchase totals. Callers such as
 * EditNirPanel set the public fields directly.
 */
package ro.ixsanix.contabilitate;

import lombok.Getter;

/**
 * O linie de NIR: produsul (stocul), gestiunea, cantitatea si preturile.
 */
@Getter
public final class NirEntryFull {

    public int id;
    public String nrCrtFull;
    public int ingredientId;
    public int idMagazie;
    public String denGest;
    public String um;
    public double cant;
    public double ppubtva;
    public double ppustva;
    public double ppuvtva;
    public int idTva;
    public double valoareCumparare;
    public double tvaFurnizorTotal;
    public String denumireProdus;
}
