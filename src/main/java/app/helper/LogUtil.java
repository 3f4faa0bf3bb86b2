/*
 * Static helpers for the app's screens. loadImage serves a watermarked image from a file cache
 * keyed by the hash of url plus mark, or downloads it through ImageCallback, ImageLoadTask and
 * BitmapPoster, with downloadFile and drawWatermark writing the cached file. The restart methods
 * clear the login flag and account code, finish the tracked activities and start the splash
 * screen; the fetch variants first call a logout API behind a loading dialog. Other helpers format
 * countdown text, handle clipboard scheme links, style tab layouts and read ad and config flags
 * from AppDataCache.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.google.android.material.tabs.TabLayout;

import j.a.a.q.privacy.PrivacyAgreementHelper;
import app.api.BusinessRequests;
import app.api.HappyTribeApi;
import app.webview.WebViewUtil;
import app.http.request.H5CacheManager;

import app.ad.flow.AdHelper;
import lib.quick.core.base.callback.ResponseCallback;
import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import sdk.core.common.request.HttpRequest;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.base.util.common.DateUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.StorageUtil;
import lib.quick.core.util.common.ToastUtil;
import app.common.util.clipboard.ClipboardHelper;
import app.sdk.base.util.common.HashUtil;
import base.library.core.util.bitmap.BitmapUtil;
import quick.lib.core.util.time.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.BusinessGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.ui.activity.SplashHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class LogUtil {

    /**
     * Only shows the privacy helper's login dialog; extra is not read.
     */
    @SuppressWarnings("unused")
    public static void closeActivity(Activity mActivity, String extra) {
        PrivacyAgreementHelper.showLoginDialog(mActivity);
    }

    /**
     * The message is always logged; the toast appears only when AppContext reports a debug build.
     */
    @SuppressWarnings("unused")
    public static void logMessage(String message) {
        Logger.log(message);
        if (AppContext.isDebug()) {
            ToastUtil.show(message);
        }
    }

    /**
     * Delegates to drawWatermark, which also overwrites the file at filePath with the watermarked
     * result.
     */
    @SuppressWarnings("unused")
    public static Bitmap addWatermark(String filePath, Bitmap sourceBmp, String content) {
        return drawWatermark(filePath, sourceBmp, content);
    }


    /**
     * Goes through resetToSplash, which keeps the privacy agreement, unlike restartToSplash.
     */
    public static void restartApp(Activity mActivity) {
        resetToSplash(mActivity);
    }


    /**
     * Goes through resetAndRestart, which also revokes the privacy agreement.
     */
    public static void restartToSplash(final Activity mActivity) {
        resetAndRestart(mActivity);

    }

    public static void resetAndRestart(Activity mActivity) {

        PrefHelper.setTribeLogined(mActivity, false);
        PrefHelper.setAccountCode(mActivity, null);
        // Revoking the agreement is the only step that resetToSplash does not also take.
        PrivacyAgreementHelper.revokePrivacyAgreement(mActivity);

        // Tracked activities are finished first, and splash is then started from mActivity.
        ApiWhitelist.getInstance().finishAll();
        SplashHappytribeActivity.start(mActivity);
    }

    public static void handleSchemeUrl(Activity mActivity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With no APP_SCHEME_KEY meta-data the prefix is just "://".
        if (url.startsWith(getAppScheme(mActivity) + "://")) {
            ClipboardHelper.clearClipboard(mActivity);
        } else if (url.contains("#register|") && url.endsWith("#")) {
            int index = url.indexOf("#register|") + "#register|".length();
            String ivtCode = url.substring(index, url.length() - 1);
            HappyTribeApi.bindShearPlate(mActivity, ivtCode, url);
            {

                // The clipboard is cleared as soon as the bind call is started, without waiting
                // for its result.
                ClipboardHelper.clearClipboard(mActivity);
            }
        }
    }

    /**
     * Returns "" when the meta-data is absent, so callers never get null.
     */
    public static String getAppScheme(Context context) {
        Object schemeObj = AppUtil.getMetaData(context, "APP_SCHEME_KEY");
        if (schemeObj == null) {
            return "";
        }
        return schemeObj.toString();
    }


    public static void initAfterLaunch(Context context) {
        // Starts two global info loads, one per API helper; neither result is awaited here.
        HappyTribeApi.loadGlobalInfo(context);
        BusinessRequests.fetchGlobalInfo(context);
    }

    /**
     * Treats timeOffset as seconds. For example, 90061 gives day 1, hour 1, minute 1 and second 1,
     * so "1天01:01:01" is passed to the text_collect_left_time format. The day part is left out
     * when it is zero, and zero or below returns the fixed ended text.
     */
    public static String formatLeftTime(long timeOffset) {
        if (timeOffset <= 0) {
            return "已结束";
        }
        long day = timeOffset / (24 * 60 * 60);
        long hour = (timeOffset % (24 * 60 * 60)) / (60 * 60);
        long minute = (timeOffset % (60 * 60)) / (60);
        long second = timeOffset % (60);
        StringBuilder builder = new StringBuilder();
        if (day > 0) {
            builder.append(day);
            builder.append("天");
        }
        builder.append(padTwoDigits(hour));
        builder.append(":");
        builder.append(padTwoDigits(minute));
        builder.append(":");
        builder.append(padTwoDigits(second));
        return AppContext.getString(R.string.text_collect_left_time, builder.toString());
    }

    public static long getTimeOffset(String timeStr) {
        // The parsed time minus TimeManager's current time; the result is negative once that time
        // is past.
        return DateUtil.parseToMillis(timeStr) - TimeManager.getInstance().getCurrentTime();
    }

    /**
     * A negative value gives "00", 7 gives "07", and values of two or more digits, such as 123,
     * are kept as they are.
     */
    public static String padTwoDigits(long value) {
        if (value < 0) {
            return "00";
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static void loadImage(final Activity activity, final String url, final String mark, final ResponseCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The key includes mark, so the same url with different watermarks is cached in separate
        // files.
        final String md5NameWithWm = HashUtil.hash(url + mark);
        String target = PrefHelper.getPhoneScopedString(activity, md5NameWithWm);
        if (LogFileWriter.exists(target)) {
            // A cache hit decodes on the calling thread and calls back at once, with no loading
            // dialog.
            Bitmap bitmap = BitmapUtil.decodeFile(target);
            if (callback != null) {
                callback.onSuccessResponse(bitmap);
            }
        } else {
            // The loading dialog stays until ImageCallback dismisses it on either outcome.
            RequestManager.showLoading(activity, false);
            HttpRequest request = HttpRequest.create();
            request.setUrl(url);
            request.setCallback(new ImageCallback(activity, md5NameWithWm, url, mark, callback));
            request.setTag(activity.toString());
            // HTTP caching is off, so the file cache above is the only cache this path uses.
            request.setCacheEnabled(false);
            request.start();
        }
    }

    /**
     * Copies the stream in 2048-byte chunks to the Downloads directory as the key plus the url's
     * extension, and only then records that path under the key, which is the path that loadImage
     * and ImageLoadTask look up. On any exception the path is not recorded. Both streams are
     * closed in finally, including the one the caller passed in.
     */
    public static void downloadFile(Context context, String md5NameWithWm, String url, InputStream inputStream) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = inputStream;
            String savePath = StorageUtil.getDirPath(context, "Downloads");
            String fileName = md5NameWithWm + "." + LogFileWriter.getFileExtension(url);
            String address = savePath + File.separator + fileName;
            Logger.log("fileName: " + fileName + ",address: " + address);
            File file = new File(address);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            PrefHelper.setPhoneScopedString(context, md5NameWithWm, address);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ignored) {

            }
        }
    }

    /**
     * Overlays a QR code of content at the bottom-end corner, sized from the source width, then
     * writes the result to outPath. For width 1000 the size is 240, the right margin is 50 (50.66
     * truncated) and the bottom margin is 50 * 6 / 19 = 15. A null source gives width 0, so the QR
     * size is 0.
     */
    public static Bitmap drawWatermark(String outPath, Bitmap sourceBmp, String content) {
        Bitmap resultBmp = null;
        int width = sourceBmp == null ? 0 : sourceBmp.getWidth();
        int size = (int) (width * 0.24f);
        int margin = (int) (width * 0.05066f);
        int rightMargin = margin;
        int bottomMargin = margin * 6 / 19;
        Bitmap qrBmp = QrCodeGenerator.generate(content, size);
        resultBmp = BitmapUtil.overlay(sourceBmp, qrBmp, Gravity.END | Gravity.BOTTOM, rightMargin, bottomMargin);
        BitmapUtil.saveBitmap(resultBmp, outPath);
        return resultBmp;
    }

    public static void initReportSettingOver(Context context) {
    }

    /**
     * Start-up hook of SdkInitializer.initSdkCore; like the hooks around it, nothing to do here.
     */
    public static void onStartup(Context context) {
    }

    public static void release() {
    }

    /**
     * Hooks of the sign-in reward (after its dialog closes), the sign-in dialog's dismissal and a
     * puzzle piece put in place; like the hooks around them, nothing to do here.
     */
    public static void flush() {
    }

    public static void onSignInDialogDismiss() {
    }

    public static void onCorrectIncreased() {
    }

    public static String getGoldAndMoneyJson() {
        JSONObject json = new JSONObject();
        // Both keys are filled from AppDataCache.getMagicNum.
        putJsonSafely(json, "gold", AppDataCache.getInstance().getMagicNum());
        putJsonSafely(json, "money", AppDataCache.getInstance().getMagicNum());
        return json.toString();
    }

    public static boolean isByteDanceChannel(Context context) {
        // An exact, case-sensitive match against the channel that AdHelper reports.
        return "ByteDance".equals(AdHelper.getChannel(context));
    }


    public static boolean shouldShowAd(Context context) {
        // Needs a ByteDance or Baidu channel and also the AppDataCache initialized flag; if either
        // is missing the result is false.
        return (isByteDanceChannel(context) || SdkInitializer.isBaiduChannel(context))
                && AppDataCache.getInstance().initialized;
    }

    /**
     * Whether the entries that play a reward video show their video icon: the videoIcon flag of
     * the business global info's develop_config (AppDataCache.showVideoIcon).
     */
    public static boolean isVideoEnabled(Context context) {
        return AppDataCache.getInstance().showVideoIcon;
    }

    /**
     * On JSONException the key is left out and the error is only printed.
     */
    public static void putJsonSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls the logout API behind a loading dialog. Only success restarts, through restartApp,
     * which keeps the privacy agreement; on failure the dialog is dismissed and the user stays
     * where they are.
     */
    public static void fetchAndRestart(final Activity activity) {
        RequestManager.showLoading(activity, false);
        HappyTribeApi.logout(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object o) {
                RequestManager.dismissLoading();
                restartApp(activity);
            }
        });
    }

    public static void resetToSplash(Activity mActivity) {
        PrefHelper.setTribeLogined(mActivity, false);
        PrefHelper.setAccountCode(mActivity, null);

        {
            ApiWhitelist.getInstance().finishAll();
            SplashHappytribeActivity.start(mActivity);
        }

    }

    /**
     * Works like fetchAndRestart but calls logoutAccount and restarts through restartToSplash,
     * which also revokes the privacy agreement.
     */
    public static void fetchConfigAndReset(final Activity activity) {
        RequestManager.showLoading(activity, false);
        HappyTribeApi.logoutAccount(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object o) {
                RequestManager.dismissLoading();

                restartToSplash(activity);
            }
        });
    }

    public static void finishCurrentActivity() {
        // Only finishes the top activity when it is a BaseActivity; any other activity, or none,
        // is left alone.
        Activity topActivity = ApiWhitelist.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            topActivity.finish();
        }
    }

    /**
     * Reports only when a user exists and has an inviter account id, and the global info's invite
     * settings exist and say needReport; if any of these is missing it returns without reporting.
     */
    public static void reportInviteIfNeeded(Context context) {
        UserDto userDto = AppDataCache.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        if (TextUtils.isEmpty(userDto.getInviterAccountId())) {
            return;
        }
        BusinessGlobalInfoDto globalInfoDto = AppDataCache.getInstance().getBusinessGlobalInfo();
        if (globalInfoDto == null || globalInfoDto.getInviteFriendSettingVo() == null
                || !globalInfoDto.getInviteFriendSettingVo().needReport()) {
            return;
        }
        BusinessRequests.reportInviteTaskWatch(context);
    }


    public static void openRuleExchange(Context context) {
        // Opens the app_ruleExchange route in the web view, and does nothing if H5CacheManager has
        // no url for it.
        String url = H5CacheManager.getInstance().getRouteUrl("app_ruleExchange");

        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewUtil.openWebViewActivity(context, url);

    }

    /**
     * Each selection builds a new TextView with the tab's text and the colorRes color and sets it
     * as the tab's custom view. Unselecting sets the custom view to null, so the tab falls back to
     * its default view. Reselection changes nothing.
     */
    public static void setupTabStyle(Context context, TabLayout tabLayout, final int colorRes) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(context);
                // applyDimension with COMPLEX_UNIT_PX returns 17 unchanged, so the text size ends
                // up as 17sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 17, context.getResources().getDisplayMetrics()));
                textView.setTextColor(context.getResources().getColor(colorRes));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    public static void setupTabStyleDefault(Context context, TabLayout tabLayout) {
        // Uses the text_white color from the dsbridge library's R.
        setupTabStyle(context, tabLayout, wendu.dsbridge.R.color.text_white);
    }

}
