// Stand-in for the maker's ERP integration library: one line of an ERP order.
package ro.deversoft.integrations.erp.api.domain;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "set")
public class Sale {

    private Article article;
    private double price;
    private double qty;
}
