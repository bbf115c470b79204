/*
 * Names the client partner export; its files use the prefix CLIENTI.
 */
package unnamed;

public final class CustomerExportFormat implements PartnerExportFormat {

    @Override
    public final String getFilePrefix() {
        return "CLIENTI";
    }
}
