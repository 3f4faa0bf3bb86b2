package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served here): the answer of an
 * asynchronous bridge method, handed to the page's callback by {@link DWebView}.
 */
public interface CompletionHandler<T> {

    void complete(T result);
}
