/*
 * Carries one audit-log record as public fields. The constructor only copies its seven arguments,
 * in declaration order.
 */
package unnamed;

/**
 * O inregistrare in jurnalul de audit.
 */
public final class AuditEntry {

    public int userId;
    public int authUserId;
    public String operation;
    public double quantity;
    public String details;
    public double value;
    public int orderId;

    public AuditEntry(int userId, int authUserId, String operation, double quantity, String details, double value, int orderId) {
        this.userId = userId;
        this.authUserId = authUserId;
        this.operation = operation;
        this.quantity = quantity;
        this.details = details;
        this.value = value;
        this.orderId = orderId;
    }
}
