package sdk.ad.lib.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the MD5 (lower-case hex) of the parameters as key=value pairs sorted by key
 * and joined with "&". A null value counts as "".
 */
public class SignUtil {

    /**
     * Signs a timestamp (seconds) together with the app's package name.
     */
    public static String sign(Context context, long ts) {
        Map<String, String> params = new TreeMap<>();
        params.put("packageName", context.getPackageName());
        params.put("ts", String.valueOf(ts));
        return sign(params);
    }

    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
