/*
 * Consumption export: forwards to SagaExportSupport.exportMovements with the fixed code 2 and tag
 * "CO". The period, output directory, stocks map and partner code pass through unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;

/**
 * Exporta consumul subunitatii in SAGA.
 */
public final class SagaSubunitConsumptionExport {

    private static final SagaSubunitConsumptionExport instance = new SagaSubunitConsumptionExport();

    public static SagaSubunitConsumptionExport getInstance() {
        return instance;
    }

    /**
     * Any IOException from the shared exporter propagates to the caller.
     */
    public final Vector<String> export(Date start, Date stop, String directory, Map<Integer, Stock> stocks, String partnerCode) throws IOException {
        return SagaExportSupport.exportMovements(2, "CO", start, stop, directory, stocks, partnerCode);
    }
}
