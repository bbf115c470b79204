// Stand-in for the maker's ERP integration library: an order sent to the ERP.
package ro.deversoft.integrations.erp.api.domain;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "set")
public class Order {

    private List<Sale> sales;
    private Object customer;
    private int localOrderId;
}
