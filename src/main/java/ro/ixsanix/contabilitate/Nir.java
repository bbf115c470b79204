package ro.ixsanix.contabilitate;

import lombok.Getter;

/**
 * Nota de intrare receptie a unei facturi de achizitie.
 */
@Getter
public final class Nir {

    public int id;
    public int numarNir;

    @Override
    public final String toString() {
        return "NIR " + numarNir;
    }
}
