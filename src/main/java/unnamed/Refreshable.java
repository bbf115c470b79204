package unnamed;

/**
 * O sarcina rulata periodic de panou.
 */
public interface Refreshable {

    /**
     * Takes and returns nothing, so any state between runs lives in the task.
     */
    void refresh();
}
