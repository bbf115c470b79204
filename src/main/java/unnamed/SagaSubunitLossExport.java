/*
 * Loss export: the same delegation as the other subunit exports, but with code 3 and tag "PI". The
 * returned string vector comes straight from exportMovements.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;

/**
 * Exporta pierderile subunitatii in SAGA.
 */
public final class SagaSubunitLossExport {

    private static final SagaSubunitLossExport instance = new SagaSubunitLossExport();

    public static SagaSubunitLossExport getInstance() {
        return instance;
    }

    /**
     * Any IOException propagates unhandled.
     */
    public final Vector<String> export(Date start, Date stop, String directory, Map<Integer, Stock> stocks, String partnerCode) throws IOException {
        return SagaExportSupport.exportMovements(3, "PI", start, stop, directory, stocks, partnerCode);
    }
}
