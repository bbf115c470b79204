/*
 * Counter from 0. The first next() sets value to 1, and next() returns the same object so calls
 * can be chained.
 */
package unnamed;

/**
 * Numere consecutive: next().value.
 */
public final class IdGenerator {

    public long value;

    public final IdGenerator next() {
        value++;
        return this;
    }
}
