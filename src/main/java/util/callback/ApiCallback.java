package util.callback;

/**
 * Receives the JSON reply that the H5 request proxy builds for the page.
 */
public interface ApiCallback<T> {

    void onResult(T result);
}
