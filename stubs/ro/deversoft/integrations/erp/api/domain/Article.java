// Stand-in for the maker's ERP integration library: an article of the ERP.
package ro.deversoft.integrations.erp.api.domain;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "set")
public class Article {

    private String externalCode;
    private String productName;
    private String unitName;
}
