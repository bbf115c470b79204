/*
 * Per-order export reply read through Lombok getters: deverorderid, an OK or FAIL status, and a
 * message.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import lombok.Getter;

/**
 * Raspunsul pentru o comanda exportata.
 */
@Getter
public final class ErpSapByRpssExportResultBean {

    public enum Status { OK, FAIL }

    private String deverorderid;
    private Status status;
    private String message;
}
