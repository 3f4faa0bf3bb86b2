package xyz.zendenor.happytribe.browser;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

import app.http.request.RequestDispatcher;

import util.callback.ApiCallback;

import wendu.dsbridge.CompletionHandler;

/**
 * The object WebviewFragment adds to its DWebView for the page's scripts; it holds the page's
 * activity until the fragment destroys it. A page sends its HTTP requests through request: the
 * request (url, method, headers, data, isUploadFile) goes to the app's request proxy, and the
 * proxy's JSON reply comes back to the page as text.
 */
public class JsApi {

    public Activity activity;

    public JsApi(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void request(Object args, final CompletionHandler<String> handler) {
        RequestDispatcher.dispatchRequest(activity, args == null ? null : JSON.parseObject(args.toString()),
                new ApiCallback<Object>() {
                    @Override
                    public void onResult(Object result) {
                        handler.complete(String.valueOf(result));
                    }
                });
    }

    public void destroy() {
        activity = null;
    }
}
