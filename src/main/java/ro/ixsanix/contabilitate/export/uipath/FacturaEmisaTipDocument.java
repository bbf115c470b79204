package ro.ixsanix.contabilitate.export.uipath;

/**
 * Felul documentului emis (valoarea din tabela e pozitia in lista).
 */
public enum FacturaEmisaTipDocument {
    FACTURA,
    FACTURA_CU_BON_FISCAL,
    BON_FISCAL_CU_CUI
}
