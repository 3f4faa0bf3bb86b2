package lib.common.base.util.tool;

/**
 * Resolves a service base URL. The code holds no rule that changes one, so it is returned as given;
 * requests to fixed hosts are pointed elsewhere by ConfigManager's host setting instead.
 */
public class UrlResolver {

    public static String resolve(String url) {
        return url;
    }
}
