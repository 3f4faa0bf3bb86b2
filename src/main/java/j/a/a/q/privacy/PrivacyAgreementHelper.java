/*
 * Gates app use on acceptance of the user agreement and privacy policy, remembering acceptance as
 * a boolean in shared preferences. checkPrivacyAgreement either reports success at once when the
 * flag is set or opens the agreement dialog. Accepting there calls the callback and stores the
 * flag. Declining opens an exit dialog whose buttons either reopen the agreement dialog through
 * expand or finish all activities and exit. refuse and expand are the two hops of that loop, so
 * the user can cycle between dialogs until accepting or quitting, and a separate login dialog
 * sends an accepting user to the binding screen.
 */
package j.a.a.q.privacy;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import base.util.tool.SharedPrefUtil;
import app.constants.privacy.PrivacyDialog;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.WXHappytribeBindActivity;

public class PrivacyAgreementHelper {

    /**
     * isPrivacyAgreed and revokePrivacyAgreement act on this key only, while the dialogs store
     * under whatever key they are passed.
     */
    private static final String PRIVACY_AGREEMENT_KEY = "PrivacyAgreementKey";

    /**
     * Carries the key, URLs and callback into the exit dialog so they are still available if the
     * agreement dialog is reopened.
     */
    public static void refuse(Context context, String key, String privacyUrl, String agreementUrl, ResponseCallback callback) {
        showExitConfirmDialog(context, key, privacyUrl, agreementUrl, callback);
    }

    public static void expand(Context context, String key, String privacyUrl, String agreementUrl, ResponseCallback callback) {
        showAgreementDialog(context, key, privacyUrl, agreementUrl, callback);
    }

    /**
     * The callback receives the key either at once or after the user accepts; on refusal it is not
     * called, since that path ends in exit or in another dialog.
     */
    public static void checkPrivacyAgreement(Context context, String privacyUrl, String agreementUrl, ResponseCallback callback) {
        if (SharedPrefUtil.getBoolean(context, PRIVACY_AGREEMENT_KEY)) {
            callback.onSuccessResponse(PRIVACY_AGREEMENT_KEY);
            return;
        }
        showAgreementDialog(context, PRIVACY_AGREEMENT_KEY, privacyUrl, agreementUrl, callback);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return SharedPrefUtil.getBoolean(context, PRIVACY_AGREEMENT_KEY);
    }

    /**
     * Writes false rather than removing the key, so the next checkPrivacyAgreement shows the
     * agreement dialog again.
     */
    public static void revokePrivacyAgreement(Context context) {
        SharedPrefUtil.putBoolean(context, PRIVACY_AGREEMENT_KEY, false);
    }

    /**
     * Reads both URLs from string resources instead of parameters; confirm opens the binding
     * activity, cancel does nothing, and no preference is written.
     */
    public static void showLoginDialog(Context context) {
        String privacyUrl = AppContext.getString(R.string.privacy_url);
        String agreementUrl = AppContext.getString(R.string.agreement_url);
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setTitleText("登录");
        // Html.fromHtml turns the anchor tags into link spans, and the two br tags give the blank
        // line before the links.
        String content = "您尚未登录，请先登录哦<br><br>" +
                String.format("<a href=\"%s\">《用户协议》</a>和<a href=\"%s\">《隐私政策》</a>",
                        agreementUrl, privacyUrl);
        Spanned spanned = Html.fromHtml(content);
        dialog.setContentText(spanned);
        dialog.setCancelText("不同意");
        dialog.setConfirmText("同意");
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onConfirm() {
                // 同意
                WXHappytribeBindActivity.start(context);
            }

            @Override
            public void onCancel() {
                // 不同意
            }
        });
        dialog.show();
    }

    public static void showAgreementDialog(Context context, final String key,
                       String privacyUrl, String agreementUrl, final ResponseCallback callback) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setTitleText("用户协议及隐私政策");
        // Arguments fill in order: the app name, then the agreement URL for the first link, then
        // the privacy URL for the second; Html.fromHtml treats the literal newlines as whitespace,
        // so visible breaks come from the br tags.
        final String content = String.format("尊敬的 %s 用户：" +
                                "我们尊重并保护您的个人隐私，为保障您的权益，请在注册登录前完整阅读并充分理解" +
                                "<a href=\"%s\">《用户协议》</a>和<a href=\"%s\">《隐私政策》</a>" +
                                "以帮助您了解维护自己隐私权的方式，一但您开始使用本软件服务，我们将按照上述内容中" +
                                "约定的权利和义务来处理您的个人信息。点击“ 同意\" 即表示您已阅读并接受上述内容" +
                                "之约定条款，然后我们将继续为您提供服务。\n" +
                                "<br>1.我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如果网络设备硬件地址，日志信息，用于识别设备，账号安全风控，并申请存储权限，用于下载及缓存相关文件。\n" +
                                "<br>2.我们可能会申请位置权限，用于友盟SDK (com.umeng.*)，以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                                "<br>3.上诉权限均不会默认或者强制开启收集信息。您有权拒绝开启，拒绝授权不会影响app提供基本功能服务。\n" +
                                "<br>4.为了实现信息分享，综合统计分析等目的，我们可能会调用剪贴板并使用与功能相关的最小必要信息。",
                AppUtil.getAppName(context), agreementUrl, privacyUrl);
        Spanned spanned = Html.fromHtml(content);
        dialog.setContentText(spanned);
        dialog.setCancelText("不同意");
        dialog.setConfirmText("同意");
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onConfirm() {
                // 同意
                callback.onSuccessResponse(key);
                // The flag is written only after the callback returns, so if the callback throws,
                // acceptance is not stored and the dialog reappears on the next check.
                SharedPrefUtil.putBoolean(context, key, true);
            }

            // Declining writes nothing; it only opens the exit dialog with the same key, URLs and
            // callback.
            @Override
            public void onCancel() {
                // 拒绝
                PrivacyAgreementHelper.refuse(context, key, privacyUrl, agreementUrl, callback);
            }
        });
        dialog.show();
    }

    public static void showExitConfirmDialog(final Context context, final String key,
                       final String privacyUrl, final String agreementUrl, final ResponseCallback callback) {
        // Button roles are reversed compared with the agreement dialog: cancel exits the app, and
        // confirm returns to the agreement.
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setTitleText("提示");
        String message = "非常抱歉给您带来困扰， 没有您的同意我们无法继续为您提供服务。确定退出吗？";
        dialog.setContentText(message);
        dialog.setCancelText("退出应用");
        dialog.setConfirmText("我再想想");
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onConfirm() {
                PrivacyAgreementHelper.expand(context, key, privacyUrl, agreementUrl, callback);//重新拉起弹窗
            }

            @Override
            public void onCancel() {
                // finishAll runs before exitApp, so the tracked activities are closed before the
                // exit call.
                ApiWhitelist.getInstance().finishAll();
                AppUtil.exitApp(context);
            }
        });
        dialog.show();
    }


}
