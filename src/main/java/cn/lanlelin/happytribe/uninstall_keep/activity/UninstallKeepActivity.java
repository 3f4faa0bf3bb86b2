package cn.lanlelin.happytribe.uninstall_keep.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.callback.BaseResponseListener;
import app.welnotia.uninstall.UninstallKeepWelnoTiaManager;
import j.a.a.q.privacy.PrivacyAgreementHelper;

import lib.base.app.loading.RequestManager;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.SplashHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class UninstallKeepActivity extends BaseActivity implements UninstallKeepWelnoTiaManager.WelnoTiaCallback {

    private UninstallKeepWelnoTiaManager keepHelper;
    //请求未在发起时返回结果，才显示加载框
    private boolean needsPrompt = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, UninstallKeepActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher's shortcut before the first consent: the splash asks for it first.
        if (!PrivacyAgreementHelper.isPrivacyAgreed(this)) {
            SplashHappytribeActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_uninstall_keep);
        keepHelper = new UninstallKeepWelnoTiaManager(this);
        keepHelper.setCallback(this);
        // fetchWelnoTia returning true means a request was started; false means no request is
        // needed, so the dialog is shown at once in the else branch.
        if (UninstallKeepWelnoTiaManager.fetchWelnoTia(activity, 1, new BaseResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean response) {
                needsPrompt = false;
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object response) {
                needsPrompt = false;
                RequestManager.dismissLoading();
                keepHelper.showUninstallKeepDialog(activity);
            }
        })) {
            // If the listener already ran before fetchWelnoTia returned, needsPrompt is false and
            // no loading box is shown that would never be hidden.
            if (needsPrompt) {
                RequestManager.showLoading(activity, false);
            }
        } else {
            keepHelper.showUninstallKeepDialog(activity);
        }
    }

    /**
     * Called back by the manager once its task finishes, to show the dialog again.
     */
    @Override
    public void onComplete() {
        if (keepHelper != null) {
            keepHelper.showUninstallKeepDialog(activity);
        }
    }

}
