package unnamed;

/**
 * O sarcina rulata periodic de panou; fiecare implementare scrie una din cele doua metode.
 */
public interface Refreshable {

    default void refresh() {
        execute();
    }

    default void execute() {
        refresh();
    }
}
