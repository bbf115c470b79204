/*
 * Lists four outcomes of a card lookup, each with an integer code.
 */
package unnamed;

public enum CardAppStatus {
    
    NO_CONNECTION_TO_APP(0),
    CARD_FOUND_IN_APP(1),
    CARD_NOT_FOUND_IN_APP(2),
    APP_CONNECTION_ERROR(3);

    int code;

    CardAppStatus(int code) {
        this.code = code;
    }
}
