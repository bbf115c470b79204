package ro.ixsanix.clienti;

/**
 * Buletinul sau cartea de identitate a unei persoane fizice.
 */
public final class BiCi {

    public String cnp;

    public final String getCnp() {
        return cnp;
    }
}
