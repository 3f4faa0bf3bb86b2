/*
 * Splash screen that makes the user accept the privacy terms, then sends them either straight to
 * WelcomeAdActivity or through a login or register step that uses a WeChat authorization request.
 * If consent already exists, onCreate restores the session. Otherwise it shows the consent dialog,
 * and acceptance leads through OAID setup to lazyInit, which runs once and ends in the same
 * checkLoginState. That check either finds a stored login or asks the server, which may reveal the
 * register or login layout. The authorization result comes back through
 * LifecycleDispatcher.onData. Each successful path initialises services and finishes into the ad
 * screen.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import lib.quick.core.util.common.LinkClickMovementMethod;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import app.api.HappyTribeApi;
import app.lifecycle.LifecycleDispatcher;
import j.a.a.q.privacy.PrivacyAgreementHelper;
import app.session.SessionState;
import app.helper.PrefHelper;
import app.helper.SdkInitializer;
import app.helper.WeChatApi;
import app.bootstrap.AppBootstrap;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.util.init.ThirdAppUtil;

/**
 * 开屏页
 */
public class SplashHappytribeActivity extends BaseActivity implements LifecycleDispatcher.DataListener {

    /**
     * Starts the splash with a plain intent that carries no data, so the shortcut check in
     * onCreate never matches when it is started this way.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SplashHappytribeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Made visible only when the server reports a cancelled account.
     */
    private View registerLayout;
    private TextView registerProtocolText;
    /**
     * Used as a checkbox through its selected state, which onClick toggles; while it is not
     * selected, a tap on the register layout is refused.
     */
    private TextView registerAgreeCheck;
    /**
     * Its visibility is what onData reads to choose login over account binding.
     */
    private View loginLayout;
    private TextView loginProtocolText;
    private TextView loginAgreeCheck;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        // A launch from the shortcut whose intent data equals this string resource enables the
        // session state before anything else runs; a null data string never equals it.
        if (TextUtils.equals(AppContext.getString(R.string.shortcut_intent_data_lucky_bag), getIntent().getDataString())) {
            SessionState.getInstance().setEnabled(true);
        }

        // The views must exist before either branch, because the server callback in
        // checkLoginState changes the layouts' visibility.
        initViews();

        // SDKs are set up only after privacy consent: by the Application if consent already
        // exists, otherwise after the dialog is accepted.
        if (PrivacyAgreementHelper.isPrivacyAgreed(context)) { // 已经同意了隐私协议
            restoreSession();
        } else {
            showPrivacyPolicy();
        }

        // The matching removal is in onDestroy, so the singleton dispatcher does not keep holding
        // this activity after it is gone.
        registerEventBus(true);
    }

    /**
     * Set just before an authorization request is sent and cleared once its result is handled, so
     * onData ignores deliveries this screen did not ask for.
     */
    private boolean waitingAuth;

    /**
     * Guards lazyInit, so that the OAID callback and the timeout runnable between them start the
     * SDKs and the login check only once.
     */
    private boolean lazyInitDone;

    /**
     * Path for users who consented earlier: library init and then the login check, without the
     * OAID step and the full SDK init that lazyInit does.
     */
    private void restoreSession() {
        SdkInitializer.initLibrary(context);
        checkLoginState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_register || v.getId() == R.id.ll_login) { // 注册或登录
            // Each layout checks its own agreement toggle; a tap while that toggle is unselected
            // shows a toast and sends no request.
            if (v.getId() == R.id.ll_register && !registerAgreeCheck.isSelected()) {
                ToastUtil.show(AppContext.getString(R.string.agree_protocol_check_first));
                return;
            }
            if (v.getId() == R.id.ll_login && !loginAgreeCheck.isSelected()) {
                ToastUtil.show(AppContext.getString(R.string.agree_protocol_check_first));
                return;
            }
            waitingAuth = true;
            WeChatApi.getInstance().sendLoginAuth(); // 微信授权登录
        } else if (v.getId() == R.id.tv_agree_register || v.getId() == R.id.tv_agree_login) { // 协议勾选
            // The agreement views keep no other state: selected means agreed.
            v.setSelected(!v.isSelected());
        }
    }

    /**
     * A stored login goes to the ad screen with no network call. Otherwise the server's user
     * decides: a cancelled account shows the register layout, a logged-out one shows the login
     * layout, and any other account initialises services and continues.
     */
    private void checkLoginState() {
        if (PrefHelper.isTribeLogined(context)) {
            openWelcomeAd();
            return;
        }
        HappyTribeApi.registerLogin(context, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                UserDto user = (UserDto) ((AppResponseDto) o).data;
                if (user.isAccountCancellation()) { // 账号已注销
                    registerLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (user.isLogout()) { // 退出登录
                    loginLayout.setVisibility(View.VISIBLE);
                    return;
                }
                AppContext.getApp();
                AppBootstrap.initServices(AppContext.getContext());
                openWelcomeAd(); // 打开欢迎广告页
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    @Override
    public void onData(Object data) {
        // While registered, this receives every dispatcher delivery; with no request pending, the
        // delivery is dropped.
        if (!waitingAuth) return;
        // checkLoginState makes at most one layout visible, so the visible layout tells which tap
        // started the request. If the login layout is not visible, the data is taken as the
        // authorization response and its code is bound.
        if (loginLayout.getVisibility() == View.VISIBLE) { // 是登录
            performLogin(activity);
            waitingAuth = false;
        } else { // 是注册
            bindWechatAccount((SendAuth.Resp) data);
            waitingAuth = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerEventBus(false);
    }

    /**
     * Shows a non-cancelable loading dialog that both callbacks dismiss; on success it initialises
     * services and moves on to the ad screen.
     */
    private void performLogin(Activity activity) {
        RequestManager.showLoading(activity, false);
        HappyTribeApi.login(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                AppBootstrap.initServices(AppContext.getContext());
                openWelcomeAd(); // 打开欢迎广告页
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
            }
        });
    }

    /**
     * Sends the code from the authorization response to the server; on success it confirms with a
     * toast and continues the same way a login does.
     */
    private void bindWechatAccount(SendAuth.Resp data) {
        HappyTribeApi.bindAccount(activity, data.code, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                ToastUtil.show(AppContext.getString(R.string.bind_success));
                AppBootstrap.initServices(AppContext.getContext());
                openWelcomeAd(); // 打开欢迎广告页
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Shows the consent dialog with the privacy and agreement addresses taken from resources.
     * Acceptance turns on both push preferences and starts OAID setup, which leads to lazyInit and
     * then the login check.
     */
    private void showPrivacyPolicy() {
        PrivacyAgreementHelper.checkPrivacyAgreement(context, AppContext.getString(R.string.privacy_url), AppContext.getString(R.string.agreement_url), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                PrefHelper.setPushSwitchOpen(activity, true);
                PrefHelper.setPush2SwitchOpen(activity, true);
                initOaid();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Finishing here keeps back navigation from the ad screen from returning to the splash.
     */
    private void openWelcomeAd() {
        WelcomeAdActivity.start(activity);
        finish();
    }

    private void registerEventBus(boolean isRegister) {
        if (isRegister) {
            LifecycleDispatcher.getInstance().addDataListener(this);
        } else {
            LifecycleDispatcher.getInstance().removeDataListener(this);
        }
    }

    /**
     * Whichever comes first, the OAID callback or the 3500 ms timeout posted afterwards, runs
     * lazyInit. Each callback also removes the pending runnable, and lazyInitDone stops a second
     * run if both still fire.
     */
    private void initOaid() {
        Logger.log("OAID initOAID");
        ThirdAppUtil.initOaid(context, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                handler.removeCallbacks(lazyInitRunnable);
                lazyInit();
            }

            @Override
            public void onSuccessResponse(Object o) {
                handler.removeCallbacks(lazyInitRunnable);
                lazyInit();
            }
        });
        // 回调未及时返回时，延时继续后续初始化
        this.handler.postDelayed(this.lazyInitRunnable, 3500L);
    }

    private void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        // Also removed here because this point can be reached from the OAID callback before the
        // timeout has fired.
        handler.removeCallbacks(lazyInitRunnable);
        // The full SDK init happens only on the consent path, before the login check that may call
        // the server.
        SdkInitializer.initAllSdks(AppContext.getApp());
        checkLoginState();
        Logger.log("OAID laziInitNext");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void initSdks() {
    }

    /**
     * Timeout fallback posted by initOaid; because it goes through lazyInit, it does nothing if
     * the OAID callback has already run.
     */
    protected Runnable lazyInitRunnable = new Runnable() {
        @Override
        public void run() {
            SplashHappytribeActivity.this.lazyInit();
            Logger.log("OAID lazyInitRunnable run");
        }
    };

    /**
     * Binds both layouts and both agreement toggles to this activity's onClick, and fills both
     * protocol texts with the same linked HTML.
     */
    private void initViews() {
        registerLayout = findViewById(R.id.ll_register);
        registerLayout.setOnClickListener(this);
        loginLayout = findViewById(R.id.ll_login);
        loginLayout.setOnClickListener(this);

        loginProtocolText = findViewById(R.id.tv_protocol_login);
        registerProtocolText = findViewById(R.id.tv_protocol_register);

        loginAgreeCheck = findViewById(R.id.tv_agree_login);
        registerAgreeCheck = findViewById(R.id.tv_agree_register);
        loginAgreeCheck.setOnClickListener(this);
        registerAgreeCheck.setOnClickListener(this);

        String privacy = AppContext.getString(R.string.privacy_url);
        String protocol = AppContext.getString(R.string.agreement_url);

        // The first link points to the agreement address and the second to the privacy address,
        // matching the order of the two titles in the text.
        String privacyStr = String.format("<a href=\"%s\">《用户协议》</a>和<a href=\"%s\">《隐私政策》</a>", protocol, privacy);
        Spanned html = Html.fromHtml(privacyStr);
        loginProtocolText.setText(html);
        registerProtocolText.setText(html);

        // Without a movement method, the anchors in the Spanned text do not respond to taps.
        loginProtocolText.setMovementMethod(new LinkClickMovementMethod(context));
        registerProtocolText.setMovementMethod(new LinkClickMovementMethod(context));
    }
}
