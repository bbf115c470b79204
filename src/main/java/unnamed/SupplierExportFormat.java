/*
 * Partner export format whose file prefix is the constant FURNIZORI.
 */
package unnamed;

public final class SupplierExportFormat implements PartnerExportFormat {

    @Override
    public final String getFilePrefix() {
        return "FURNIZORI";
    }
}
