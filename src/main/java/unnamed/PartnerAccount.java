package unnamed;

/**
 * Un partener din SAGA: codul, denumirea, codul fiscal si contul.
 */
public final class PartnerAccount {

    public String code;
    public String name;
    public String fiscalCode;
    public String account;
}
