package unnamed;

/**
 * Simple supplier
 */
public interface Supplier<T> {

    /**
     * Returns a value each time it is called.
     */
    T get();
}
