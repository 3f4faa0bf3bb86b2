/*
 * Shows the privacy policy or the user agreement as HTML text in a TextView, chosen by the
 * "weburl" intent extra. The extra is read and rewritten from http to https, the views are bound,
 * and the text loads only when the address equals one of the two address resources; any other
 * address leaves the view empty. The HTML comes from local raw resources, with style blocks
 * stripped before rendering.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.quick.core.util.bar.ActivityBarHelper;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class SystemWebviewActivity extends BaseActivity {
    private String webUrl;
    private TextView webContent;
    private TitleNavigationbar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sysrem_webview);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        parseWebUrl(getIntent());

        initViews();

        loadPolicyText();
    }

    public void parseWebUrl(Intent intent) {
        webUrl = intent.getStringExtra("weburl");
        Logger.info("url: " + webUrl);
        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http://")) {
            webUrl = webUrl.replace("http://", "https://");
            Logger.info("covert http:// -> https:// ，" + webUrl);
        }
    }

    public void initViews() {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        // Only the back action closes the screen; the close and right actions keep the default
        // behaviour.
        titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {

            @Override
            public void onBackClick() {
                super.onBackClick();
                SystemWebviewActivity.this.finish();
            }

            @Override
            public void onCloseClick() {
                super.onCloseClick();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
            }
        });
        ActivityBarHelper.fitStatusBar(titleBar);
        webContent = (TextView) findViewById(R.id.webview);
    }

    public void loadPolicyText() {
        // The comparison uses the address after the https rewrite. On a match, the raw HTML is
        // displayed and the address itself is never loaded.
        if (getString(R.string.privacy_url).equals(webUrl)) {
            String html = LogFileWriter.readRaw(this, R.raw.yszc);
            webContent.setText(Html.fromHtml(stripStyleTags(html)));
            titleBar.setTitleText("隐私政策");
        } else if (getString(R.string.agreement_url).equals(webUrl)) {
            String html = LogFileWriter.readRaw(this, R.raw.yhxy);
            webContent.setText(Html.fromHtml(stripStyleTags(html)));
            titleBar.setTitleText("用户协议");
        }
    }

    /**
     * Removes every style element, case-insensitively and across line breaks, so CSS is not passed
     * to Html.fromHtml, then trims the result; for example, "  <STYLE>p{}</STYLE><p>x</p> "
     * becomes "<p>x</p>".
     */
    public static String stripStyleTags(String html) {
        Pattern p = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(html);
        html = m.replaceAll(""); // 过滤style标签
        html = html.trim(); // 过滤两边的空格
        return html;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

}
