/*
 * Generic one-method callback that accepts a single value.
 */
package util.callback;

public interface ValueCallback2<T> {
    void accept(T value);
}
