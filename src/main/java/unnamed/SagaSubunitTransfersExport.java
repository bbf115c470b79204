/*
 * Transfer export: calls exportMovements with code 1 and tag "TR". It differs from the consumption
 * and loss exports only in those two arguments.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;

/**
 * Exporta transferurile subunitatii in SAGA.
 */
public final class SagaSubunitTransfersExport {

    private static final SagaSubunitTransfersExport instance = new SagaSubunitTransfersExport();

    public static SagaSubunitTransfersExport getInstance() {
        return instance;
    }

    /**
     * Returns the exporter's vector of strings as it is; IOException propagates.
     */
    public final Vector<String> export(Date start, Date stop, String directory, Map<Integer, Stock> stocks, String partnerCode) throws IOException {
        return SagaExportSupport.exportMovements(1, "TR", start, stop, directory, stocks, partnerCode);
    }
}
