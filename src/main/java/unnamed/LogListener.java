/*
 * Callback that receives a text message tagged with a user id.
 */
package unnamed;

public interface LogListener {

    void append(int userId, String message);
}
