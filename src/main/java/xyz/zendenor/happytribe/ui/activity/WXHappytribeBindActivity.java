/*
 * Binds the user's account to WeChat. onCreate sends the WeChat login auth request and registers
 * this activity as a data listener on LifecycleDispatcher. When the auth response arrives through
 * onData, its code is sent to bindAccount. Success shows a toast, posts bind and user-data events
 * and closes; an error just closes. The listener is removed in onDestroy.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.ToastUtil;

import app.api.HappyTribeApi;
import app.lifecycle.LifecycleDispatcher;
import app.helper.EventPoster;
import app.helper.WeChatApi;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class WXHappytribeBindActivity extends BaseActivity implements LifecycleDispatcher.DataListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, WXHappytribeBindActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onRefresh() {
        finish();
    }

    @Override
    public void onData(Object extraInfo) {
        // The dispatched object is cast to SendAuth.Resp; any other type raises ClassCastException
        // here.
        bindWechat((SendAuth.Resp) extraInfo);
    }

    public final void initView() {
    }

    /**
     * Sends the WeChat login auth request.
     */
    public final void sendLoginAuth() {
        WeChatApi.getInstance().sendLoginAuth();
    }

    public final void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind);
        initView();
        setTranslucentStatus();
        sendLoginAuth();
        // Registering on create and unregistering on destroy keeps this activity in the dispatcher
        // only while it is alive.
        setEventRegistered(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setEventRegistered(false);
    }


    public final void bindWechat(SendAuth.Resp resp) {
        // The auth code from the WeChat response is what the server uses to link the account.
        HappyTribeApi.bindAccount(activity, resp.code, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                ToastUtil.show(AppContext.getString(R.string.bind_success));
                EventPoster.postWechatBind();
                EventPoster.postUserData();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                finish();
            }
        });
    }


    public final void setEventRegistered(boolean register) {
        if (register) {
            LifecycleDispatcher.getInstance().addDataListener(this);
        } else {
            LifecycleDispatcher.getInstance().removeDataListener(this);
        }
    }
}
