package ro.ixsanix.clienti;

import ro.ixsanix.utils.Client;

/**
 * Client persoana fizica, cu actul de identitate.
 */
public final class ClientPersFizica extends Client {

    public int idBuletin;

    public final int getIdBuletin() {
        return idBuletin;
    }

    public final String getAddress1() {
        return address;
    }
}
