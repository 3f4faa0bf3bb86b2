package lib.quick.core.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.http.download.DownloadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sdk.lib.base.http.factory.RequestFactory;

/**
 * Owns the app's one OkHttpClient; every request of the app leaves through it.
 *
 * <p>The hosts named in the code all end in ".example". When the system property
 * {@value #SERVER_URL_PROPERTY} holds a URL (for example {@code http://127.0.0.1:8765}), a request
 * for such a host goes to that URL's scheme, host and port instead, with its path and query kept.
 * Without the property nothing changes.
 */
public class ConfigManager {

    public static final String SERVER_URL_PROPERTY = "happytribe.server.url";

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor())
            .build();

    private final Config config = new Config();

    private RequestFactory requestFactory;

    public Config getConfig() {
        return config;
    }

    /**
     * URLs without a scheme are resolved against this one; kept by AppContext, whose getBaseUrl
     * also tells app.helper.ResponseCallback which request tags to trust.
     */
    public void setBaseUrl(String baseUrl) {
        AppContext.setBaseUrl(baseUrl);
    }

    public void setRequestFactory(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    /**
     * The URL, resolved against the base URL when it has no scheme, with the parameters added to its
     * query. Throws IllegalArgumentException for a URL that cannot be read.
     */
    public HttpUrl toHttpUrl(String url, Map<String, ?> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(AppContext.getBaseUrl());
        if (httpUrl == null && base != null) {
            httpUrl = base.resolve(url);
        }
        if (httpUrl == null) {
            throw new IllegalArgumentException("Bad request URL: " + url);
        }
        if (params == null || params.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build();
    }

    /**
     * Sends the request on the shared client. A call that is not interruptible survives cancelAll.
     */
    public Call enqueue(Request.Builder builder, Map<String, String> headers, String tag,
                        boolean interruptible, Callback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        builder.tag(String.class, tag);
        if (!interruptible) {
            builder.tag(Uninterruptible.class, Uninterruptible.INSTANCE);
        }
        Call call = client.newCall(builder.build());
        call.enqueue(callback);
        return call;
    }

    public void get(String url, Callback callback, String tag, Map<String, String> headers, Map<String, String> params) {
        enqueue(new Request.Builder().url(toHttpUrl(url, params)).get(), headers, tag, true, callback);
    }

    public void postJson(String url, String json, Callback callback, String tag, Map<String, String> headers) {
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        enqueue(new Request.Builder().url(toHttpUrl(url, null)).post(body), headers, tag, true, callback);
    }

    public void postForm(String url, Map<String, String> params, Callback callback, String tag, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        enqueue(new Request.Builder().url(toHttpUrl(url, null)).post(form.build()), headers, tag, true, callback);
    }

    public void delete(String url, String json, Callback callback, String tag, Map<String, String> headers) {
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        enqueue(new Request.Builder().url(toHttpUrl(url, null)).delete(body), headers, tag, true, callback);
    }

    public void upload(String url, Callback callback, String tag, Map<String, String> headers,
                       Map<String, ?> params, List<String> filePaths, String fileKey) {
        RequestBody body = buildMultipart(params, filePaths, fileKey);
        enqueue(new Request.Builder().url(toHttpUrl(url, null)).post(body), headers, tag, true, callback);
    }

    /**
     * A form of the parameters and the files; each file is a part named fileKey ("file" when null).
     */
    public RequestBody buildMultipart(Map<String, ?> params, List<String> filePaths, String fileKey) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                multipart.addFormDataPart(fileKey == null ? "file" : fileKey, file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
        }
        return multipart.build();
    }

    /**
     * Writes the body of a GET to filePath, telling the listener the progress on the network thread.
     */
    public void download(String url, final String filePath, final DownloadListener listener) {
        enqueue(new Request.Builder().url(toHttpUrl(url, null)).get(), null, url, true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long written = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(filePath)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            written += len;
                            if (total > 0) {
                                listener.onDownloading((int) (written * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * Cancels every queued and running call that is interruptible.
     */
    public void cancelAll() {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (call.request().tag(Uninterruptible.class) == null) {
                call.cancel();
            }
        }
    }

    /**
     * Settings of the library. Responses are decrypted only while a token is set; the project sets
     * none.
     */
    public static class Config {

        public String token;

        public String getToken() {
            return token;
        }
    }

    private static final class Uninterruptible {
        static final Uninterruptible INSTANCE = new Uninterruptible();
    }

    /**
     * Sends requests for the code's fixed ".example" hosts to the server that
     * {@value #SERVER_URL_PROPERTY} names, keeping path and query. Read per request.
     */
    static final class ServerUrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_URL_PROPERTY);
            HttpUrl url = request.url();
            if (server != null && !server.isEmpty() && url.host().endsWith(".example")) {
                HttpUrl target = HttpUrl.get(server);
                HttpUrl redirected = url.newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(redirected).build();
            }
            return chain.proceed(request);
        }
    }
}
