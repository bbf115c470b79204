/*
 * Lists the columns of the SAGA entries file in declaration order, each with a type letter, a
 * width and a decimal count. For example, CANTITATE is 'N' with width 14 and 3 decimals, and
 * NR_NIR is 'C' with width 16.
 */
package ro.ixsanix.contabilitate.export.saganew;

/**
 * Campurile fisierului de intrari importat de SAGA: tip ('C', 'N', 'D'), lungime, zecimale.
 */
public enum SAGA_INTRARI_FIELDS {

    NR_NIR('C', 16, 0),
    NR_INTRARE('C', 16, 0),
    GRUPA('C', 16, 0),
    COD('C', 8, 0),
    DATA('D', 8, 0),
    SCADENT('D', 8, 0),
    TIP('C', 1, 0),
    TVAI('N', 1, 0),
    DEN_ART('C', 60, 0),
    UM('C', 5, 0),
    CANTITATE('N', 14, 3),
    DEN_TIP('C', 36, 0),
    TVA_ART('N', 2, 0),
    VALOARE('N', 15, 2),
    TVA('N', 15, 2),
    CONT('C', 20, 0),
    PRET_VANZ('N', 15, 2);

    public final byte fieldType;
    public final int fieldLength;
    public final int decimalsCount;

    SAGA_INTRARI_FIELDS(char fieldType, int fieldLength, int decimalsCount) {
        // The char is cast to one byte. Every letter used here is ASCII, so each fits without
        // loss.
        this.fieldType = (byte) fieldType;
        this.fieldLength = fieldLength;
        this.decimalsCount = decimalsCount;
    }

    public final byte getFieldType() {
        return fieldType;
    }
}
