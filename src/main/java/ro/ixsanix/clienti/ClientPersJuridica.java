package ro.ixsanix.clienti;

import ro.ixsanix.utils.Client;

/**
 * Client persoana juridica, cu codul fiscal.
 */
public final class ClientPersJuridica extends Client {

    public String fiscalCode;
}
