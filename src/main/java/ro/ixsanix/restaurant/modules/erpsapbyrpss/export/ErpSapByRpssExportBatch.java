package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * Vanzarile unui POS trimise intr-un apel: fiecare comanda cu totalurile ei pe cota de TVA.
 */
@Getter
@Setter
public final class ErpSapByRpssExportBatch {

    private String store;
    private String pos;
    private UUID sessionId;
    private List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
}
