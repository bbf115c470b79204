package unnamed;

/**
 * Felul partenerilor exportati: numele fisierului DBF.
 */
public interface PartnerExportFormat {

    /**
     * The returned prefix starts the DBF file name, before the period dates.
     */
    String getFilePrefix();
}
