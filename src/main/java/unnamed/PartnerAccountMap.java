package unnamed;

import java.util.Map;

import ro.ixsanix.utils.Client;

/**
 * Partenerii SAGA dupa codul fiscal curatat.
 */
public final class PartnerAccountMap {

    private final Map<String, PartnerAccount> byFiscalCode;

    PartnerAccountMap(Map<String, PartnerAccount> byFiscalCode) {
        this.byFiscalCode = byFiscalCode;
    }

    /**
     * Partenerul cu codul fiscal dat sau, fara cod fiscal, cu numele clientului; null daca lipseste.
     */
    public final PartnerAccount findAccount(String fiscalCode, Client client) {
        PartnerAccount account = byFiscalCode.get(ConversionUtils.cleanCode(fiscalCode));
        if (account == null && client != null) {
            for (PartnerAccount a : byFiscalCode.values()) {
                if (a.name.equalsIgnoreCase(client.toString())) {
                    return a;
                }
            }
        }
        return account;
    }
}
