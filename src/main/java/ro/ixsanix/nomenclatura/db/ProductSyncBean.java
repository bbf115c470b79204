package ro.ixsanix.nomenclatura.db;

import lombok.Getter;

/**
 * Maparea unei resurse locale pe un cod din ERP.
 */
@Getter
public final class ProductSyncBean {

    public int localResource;
}
