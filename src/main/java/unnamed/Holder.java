package unnamed;

/**
 * Wraps an entity to modify.
 *
 * @param <T> The type of object this class holds.
 */
public interface Holder<T> {

    public T get();

    public void set(T n);
}
