package unnamed;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import ro.deversoft.utils.noarch.url.UrlChainedCall;

/**
 * Configurarea exportului SAP prin RPSS: magazinul, apelurile si cotele TVA (rata, cod) pe alias.
 */
@Getter
public final class ErpSapConfig {

    private String store;
    private Map<String, UrlChainedCall> exportSalesUrlsPerAlias;
    private Map<String, List<Object[]>> possibleVatValuesPerAlias;
}
