/*
 * Helpers for DWebView pages: tearing a view down, deciding whether a URL with an app scheme
 * should leave the WebView, and opening such targets through an ACTION_VIEW intent, a package
 * launch or WebViewActivity.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.ToastUtil;

import app.helper.WeChatApi;

import wendu.dsbridge.DWebView;

import xyz.zendenor.happytribe.browser.WebViewActivity;

public class WebViewUtil {

    public static void clearWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptObject(null);

        // The view is detached from its parent before destroy, which WebView expects to be called
        // only after removal from the view hierarchy.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.removeAllViewsInLayout();
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        // destroy is wrapped so that anything it throws during teardown does not reach the caller.
        try {
            webView.destroy();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 处理特殊的 scheme
     */
    public static boolean handleSpecialScheme(Context context, String url) {
        //微信
        if (url.startsWith("weixin://")) {
            // weixin links are taken over only when that app is installed; otherwise this returns
            // false, the same as for an unmatched URL.
            if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                return false;
            }
            openExternalIntent(context, url);
            return true;
        } else if (//QQ
                url.startsWith("mqqapi://") ||
                        url.startsWith("mqq://") ||
                        url.startsWith("mqqmdpass://") ||
                        url.startsWith("mqqwpa://") ||
                        url.startsWith("mqqopensdkapi://") ||
                        url.startsWith("mqqflyticket://") ||
                        url.startsWith("wtloginmqq://") ||
                        url.startsWith("imto://") ||
                        url.startsWith("mqqvoipivr://") ||
                        url.startsWith("mqqverifycode://") ||
                        url.startsWith("qqlitemqqdevlock://") ||
                        url.startsWith("qapp://")) {

            // Every scheme in this group just launches the app; the URL itself is not passed on.
            openQQ(context);
            return true;
        } else if (url.startsWith("http://a.app.qq.com/o/simple.jsp")) {
            //应用下载页
            openExternalIntent(context, url);
            return true;
        } else {
            // true means the URL was handled here; any URL outside the listed prefixes returns
            // false.
            return false;
        }
    }


    public static void openQQ(Context context) {
        String packageName = "com.tencent.mobileqq";
        // If the package is absent, a toast is shown and nothing is launched.
        if (!AppUtil.isAppInstalled(context, packageName)) {
            ToastUtil.show("您未安装QQ");
            return;
        }

        AppUtil.launchApp(context, packageName);
    }

    /**
     * Failures to start, such as no activity handling the scheme, end in an empty catch.
     */
    public static void openExternalIntent(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openWebViewActivity(Context context, String url) {
        WebViewActivity.start(context, url);
    }
}
