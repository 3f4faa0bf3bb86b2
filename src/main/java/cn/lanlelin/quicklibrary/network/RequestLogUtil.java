package cn.lanlelin.quicklibrary.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Text of a sent request for the response logs.
 */
public class RequestLogUtil {

    /**
     * Method, headers and body, one per line; "" when the request cannot be read.
     */
    public static String getRequestLog(Request request) {
        StringBuilder log = new StringBuilder(request.method());
        if (request.headers().size() > 0) {
            log.append('\n').append(request.headers().toString().trim());
        }
        String body = getBodyString(request);
        if (!body.isEmpty()) {
            log.append('\n').append(body);
        }
        return log.toString();
    }

    /**
     * The body as UTF-8 text, or "" without a body.
     */
    public static String getBodyString(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
