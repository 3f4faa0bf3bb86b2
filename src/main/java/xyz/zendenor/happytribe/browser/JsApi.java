package xyz.zendenor.happytribe.browser;

import android.app.Activity;

/**
 * The object WebviewFragment adds to its DWebView for the page's scripts; it holds the page's
 * activity until the fragment destroys it.
 */
public class JsApi {

    public Activity activity;

    public JsApi(Activity activity) {
        this.activity = activity;
    }

    public void destroy() {
        activity = null;
    }
}
