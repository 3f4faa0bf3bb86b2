/*
 * Hosts a DWebView inside a fragment. On activity creation it reads the url and clause key from
 * the arguments, builds the view and its clients, then either renders the clause key as wrapped
 * HTML or loads the url with a Referer header. The WebViewClient serves offline resources before
 * the network, routes each navigation by host, scheme and extension, and asks the user about SSL
 * errors. The WebChromeClient passes file choosing through startActivityForResult into
 * onActivityResult, forwards titles to an optional TitleListener, and hands fullscreen video to
 * showCustomView and hideCustomView, which share customView, customViewContainer and
 * customViewCallback. onDestroy detaches the JS object, the clients and the view before dropping
 * the webView reference.
 */
package xyz.zendenor.happytribe.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.helper.LogUtil;
import app.webview.WebViewUtil;
import app.webview.offline.OfflineResourceLoader;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.fragment.base.BaseFragment;

public class WebviewFragment extends BaseFragment {

    /**
     * Request code whose result onActivityResult delivers to uploadMessage as a single Uri.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Request code used by onShowFileChooser; its result is parsed into a Uri array for
     * uploadMessageArray.
     */
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Shared match-parent params, used both for the custom view inside its container and for the
     * container inside the decor view.
     */
    public static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Page address read from the type_extra argument; it also keys the load timing and is the
     * source of every Referer header.
     */
    public String url;

    public DWebView webView;

    public FrameLayout webViewParent;

    public WebViewClient webViewClient;

    public WebChromeClient webChromeClient;

    /**
     * Black container added to the decor view while a custom view is shown, and null otherwise.
     */
    public FrameLayout customViewContainer;

    public JsApi jsApi;

    // file upload callback for a single file
    public ValueCallback<Uri> uploadMessage;

    // file upload callback for WebChromeClient#onShowFileChooser
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Non-null exactly while a fullscreen custom view is displayed; isCustomViewShowing and
     * hideCustomView test it.
     */
    public View customView;

    /**
     * Stored in showCustomView and notified by hideCustomView after the container is removed.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * When non-empty, this text is rendered as HTML instead of loading url.
     */
    public String clauseKey;

    public TitleListener titleListener;

    public final WebViewClient createWebViewClient() {
        // Start times are keyed by the fragment's url, not by the page url passed to the
        // callbacks, so every page in this view overwrites one entry and onPageFinished measures
        // from the latest onPageStarted.
        final Map<String, Long> loadTimes = new HashMap<>();

        return new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The offline loader gets the first chance; a null response lets the WebView fetch
                // the resource normally.
                WebResourceResponse response = OfflineResourceLoader.getInstance()
                        .shouldInterceptRequest(context
                                .getApplicationContext(), view, url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Same offline-first lookup for the request-based overload.
                WebResourceResponse response = OfflineResourceLoader.getInstance()
                        .shouldInterceptRequest(context
                                .getApplicationContext(), view, request);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Elapsed time is logged only if a start was recorded; for example, a start at
                // 1000 ms and a finish at 1350 ms logs 350.
                if (loadTimes.containsKey(WebviewFragment.this.url)) {
                    Logger.log(WebviewFragment.this.url + " ,onPageFinished Times: " + (System.currentTimeMillis() - loadTimes.get(WebviewFragment.this.url)));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadTimes.put(WebviewFragment.this.url, System.currentTimeMillis());
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                // The decision goes to the user: the handler stays pending until a dialog button
                // calls proceed or cancel.
                showSslErrorDialog(activity, view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order and every branch returns true, so the WebView never
                // navigates by itself; http and https links are reloaded by hand so the Referer
                // header can be attached.
                Logger.log("shouldOverrideUrlLoading url: " + url);
                //for kuaidi100
                if ((url.startsWith("https://m.kuaidi100.com") || url.startsWith("https://ysa.kuaidi100.com")
                        || url.startsWith("https://api.kuaidi100.com/") || url.startsWith("https://bbs.kuaidi100.com/"))
                        && getActivity() instanceof MainHappytribeActivity) {
                    // The listed hosts open in a separate web view activity only when the host
                    // activity is MainHappytribeActivity; otherwise they fall through to the
                    // checks below.
                    WebViewUtil.openWebViewActivity(getActivity(), url);
                    return true;
                }

                if (WebViewUtil.handleSpecialScheme(context, url)) {
                    return true;
                }

                // Links ending in .apk go to the downloader instead of being displayed.
                if (url.endsWith(".apk")) {
                    LogFileWriter.startDownload(context, url);
                    return true;
                }

                if (url.startsWith("https://") || url.startsWith("http://")) {
                    // The Referer comes from the fragment's url, not from the link being followed.
                    view.loadUrl(url, buildRefererHeaders());
                    return true;
                }
                // Any other scheme is handed to an external intent.
                WebViewUtil.openExternalIntent(context, url);
                return true;
            }
        };
    }

    public final WebChromeClient createChromeClient() {

        return new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending callback is answered with null first, so an earlier request is not
                // left waiting when a new chooser opens.
                if(null !=  uploadMessageArray){
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }

                uploadMessageArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Only image content is offered; the pick comes back in onActivityResult under
                // FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);


                // Returning true tells the WebView that this client now owns filePathCallback and
                // will call it.
                return true;
            }



            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleListener != null) {
                    titleListener.onReceivedTitle(view, title);
                }
                Logger.log("UserAgent: " + view.getSettings().getUserAgentString());
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                WebviewFragment.this.showCustomView(view, callback);
            }

            @Override
            public View getVideoLoadingProgressView()// 视频加载时的进度条
            {
                // An empty full-size frame serves as the video loading indicator.
                FrameLayout progressVideo = new FrameLayout(context);
                progressVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return progressVideo;
            }

            @Override
            public void onHideCustomView() {
                WebviewFragment.this.hideCustomView();
            }
        };
    }

    public void hideCustomView()// 退出全屏
    {
        if (customView == null)// 不是全屏播放状态
            return;

        // Passing true clears FLAG_FULLSCREEN (see setFullscreen), which restores the normal
        // window.
        WebviewFragment.this.setFullscreen(true);

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The container and view are cleared before the callback is notified, so
        // isCustomViewShowing already reports false; the callback was stored together with
        // customView in showCustomView.
        decorView.removeView(customViewContainer);
        this.customViewContainer = null;
        this.customView = null;
        this.customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    public final void loadContent() {
        // A clause key takes precedence over url; its HTML is loaded with no base URL and no
        // history URL.
        if (!TextUtils.isEmpty(clauseKey)) {
            webView.loadDataWithBaseURL(null, wrapHtml(clauseKey).toString(), "text/html", "utf-8", null);
            return;
        }

        webView.loadUrl(url, buildRefererHeaders());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: arguments must be read before loading, and bindViews must create webView
        // before loadContent uses it.
        readArguments();

        bindViews();

        loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage) return;
            // A canceled pick or a missing intent still delivers null, so the page's request
            // completes.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {

            if (null == uploadMessageArray) return;

            // parseResult turns the result code and intent into a Uri array, or null when the pick
            // was canceled.
            uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));

            uploadMessageArray = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment host.
        rootView = inflater.inflate(R.layout.fragment_webview, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: the JS object is destroyed, the view leaves its parent, the
        // clients are detached, and the view is cleared before its reference is dropped.
        if (jsApi != null) {
            jsApi.destroy();
            jsApi = null;
        }
        if (webViewParent != null) {
            webViewParent.removeView(webView);
            webViewParent.removeAllViews();
        }
        if (webViewClient != null) {
            webView.setWebViewClient(null);
            webViewClient = null;
        }

        if (webChromeClient != null) {
            webView.setWebChromeClient(null);
            webChromeClient = null;
        }
        WebViewUtil.clearWebView(webView);

        webView = null;
        super.onDestroy();
    }

    public boolean handleBackPressed() {

        // On that one history page the activity is finished, but the history check below still
        // runs and decides the return value.
        if( !TextUtils.isEmpty(url) && url.equals("https://m.kuaidi100.com/history.jsp")){
            getActivity().finish();
        }

        // True tells the caller that web history consumed the back press.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final void showSslErrorDialog(Context context, WebView view, final SslErrorHandler handler, SslError error) {
        String message;
        // The primary error picks the message; unknown codes get the generic text, and a
        // continue-anyway tip is appended to every message.
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                message = context.getString(R.string.common_browser_ssl_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = context.getString(R.string.common_browser_ssl_idmismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                message = context.getString(R.string.common_browser_ssl_notyetvalid);
                break;
            case SslError.SSL_UNTRUSTED:
                message = context.getString(R.string.common_browser_ssl_untrusted);
                break;
            case SslError.SSL_DATE_INVALID:
                message = context.getString(R.string.common_browser_ssl_date_invalid);
                break;
            default:
                message = context.getString(R.string.common_browser_ssl_invalid);
                break;
        }
        message += context.getString(R.string.common_browser_continue_anyway_tip);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.global_general_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm resumes the load despite the certificate error; cancel aborts it.
                handler.proceed();
            }
        });
        builder.setNegativeButton(context.getString(R.string.global_general_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 读取传递进来的参数
     */
    public final void readArguments() {
        // Without arguments, url and clauseKey keep their current values.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        url = bundle.getString("type_extra");
        Logger.log("url: " + url);
        clauseKey = bundle.getString("clause_key");
    }

    public final void bindViews() {
        webViewParent = (FrameLayout) rootView.findViewById(R.id.webViewParent);
        setupWebView();
    }

    public final void setupWebView() {
        // The view is built on the application context, while JsApi and the SSL dialog use the
        // activity.
        webView = new DWebView(context.getApplicationContext(), null);
        webViewParent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        jsApi = new JsApi(activity);
        webView.addJavascriptObject(jsApi, null);

        // do configurations for webView, override some functions
        webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);

        webChromeClient = createChromeClient();
        webView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = webView.getSettings();
        // Appends a tag, the app name and a fixed version string to the default user agent, which
        // onReceivedTitle later logs.
        webSettings.setUserAgentString(String.format("%s Huidu %s/%s", webSettings.getUserAgentString(), AppUtil.getAppName(context), "1.1.2"));
        webSettings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only in non-release builds; the call needs KitKat or
            // later.
            DWebView.setWebContentsDebuggingEnabled(!AppContext.isRelease());
        }
    }

    public interface TitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public boolean isCustomViewShowing() {
        return this.customView != null;
    }

    /**
     * Wraps the text in a viewport-locked page whose style scales images to the width and breaks
     * long words; the text is inserted as is, without escaping.
     */
    public final CharSequence wrapHtml(String html) {
        return new StringBuilder()
                .append("<html>")
                .append("<header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\"><style>img{max-width:100%;width:auto;height:auto;} *{\n" +
                        "      word-break:break-all;\n" +
                        "    }</style></header>")
                .append("<body>")
                .append(html)
                .append("</body>")
                .append("</html>");
    }

    /***
     * Builds a Referer header from the scheme and host of the current url.
     */
    public final Map<String, String> buildRefererHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return headers;
        }
        Uri uri = Uri.parse(url);
        String referer = uri.getScheme() + "://" + uri.getHost();
        headers.put("Referer", referer);
        Logger.log("Referer: " + referer);
        return headers;
    }

    public final void setFullscreen(boolean enabled) {
        // setFlags writes FLAG_FULLSCREEN under its own mask: true writes 0 and clears it, false
        // sets it, so showCustomView passes false to enter fullscreen.
        activity.getWindow()
                .setFlags(
                        enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
    }

    /**
     * 显示自定义视图
     */
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The new view is refused by telling its callback at once that it was hidden.
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        customViewContainer = new FullscreenFrameLayout(context);
        // The view fills the container, which in turn fills the decor view and covers the activity
        // content.
        customViewContainer.addView(view, FULL_SIZE_PARAMS);

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

        // Finally show the custom view container.
        decorView.addView(customViewContainer, FULL_SIZE_PARAMS);
        // Set only after the container is attached; from here on customView marks the fullscreen
        // state.
        customView = view;
        setFullscreen(false);
        customViewCallback = callback;
    }

    /**
     * Black backdrop for fullscreen video that consumes touches, so touches the custom view leaves
     * unhandled stay out of the activity views beneath it.
     */
    public static class FullscreenFrameLayout extends FrameLayout {

        public FullscreenFrameLayout(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Always true, so every touch that reaches this layout is consumed here.
            return true;
        }
    }
}
