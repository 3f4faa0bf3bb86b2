package security.crypto;

/**
 * Says which URLs answer in plain text even when responses are encrypted. The project names no
 * such URL, so none is excluded.
 */
public class UrlFilter {

    private static final UrlFilter INSTANCE = new UrlFilter();

    public static UrlFilter getInstance() {
        return INSTANCE;
    }

    public boolean isExcluded(String url) {
        return false;
    }
}
