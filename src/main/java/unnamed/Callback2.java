/*
 * Single-method callback that receives a result of type T.
 */
package unnamed;

/**
 * Callback
 */
public interface Callback2<T> {

    void apply(T result);
}
