/*
 * Receives WeChat open SDK callbacks for this app. Each instance registers with WeChatApi.APP_ID
 * and routes its intent through handleIntent to onReq or onResp. A successful login authorization
 * is passed on through LifecycleDispatcher.dispatchData. Every other outcome, including incoming
 * requests and non-auth responses, calls finishAuth, which asks LifecycleDispatcher for a data
 * refresh. Both onReq and onResp close the activity once they have run.
 */
package xyz.zendenor.happytribe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.helper.WeChatApi;
import app.lifecycle.LifecycleDispatcher;
import lib.quick.core.util.common.Logger;

import xyz.zendenor.happytribe.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;
    /**
     * This starts at 0 in each new instance and is only set by onResp for a common error; onCreate
     * checks it after handleIntent returns.
     */
    public int pendingErrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WeChatApi.APP_ID, false);
        wxApi.registerApp(WeChatApi.APP_ID);
        wxApi.handleIntent(getIntent(), this);
        Logger.log(this + ",onCreate");
        // This covers a common-error response that was already handled inside the handleIntent
        // call above. In all other cases onReq or onResp finishes the activity.
        if (pendingErrCode == BaseResp.ErrCode.ERR_COMM) {
            finishAuth();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(this + ",onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first, so later getIntent calls see the one WeChat just
        // delivered.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Logger.log(this + "openid = " + req.openId);
        finishAuth();
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("openid: " + resp.openId + ",errStr: " + resp.errStr + ",errCode: " + resp.errCode + ",transaction: " + resp.transaction);
        boolean isAuthResp = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        // A value of 0 means no toast: only denied, cancelled and successful authorizations pick a
        // message, and Android resource ids are never 0.
        int messageId = 0;
        if (isAuthResp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // the authorization code is not logged
            Logger.log(String.format("country%s,lang:%s,state:%s,url:%s", authResp.country, authResp.lang, authResp.state, authResp.url));
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    messageId = R.string.err_auth_denied;
                    //用户拒绝授权
                    finishAuth();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    messageId = R.string.err_auth_cancel;
                    //用户取消
                    finishAuth();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    messageId = R.string.errcode_ok;
                    // This is the only branch that skips finishAuth; the authorization response
                    // goes to listeners through dispatchData instead.
                    LifecycleDispatcher.getInstance().dispatchData(authResp);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // Recorded so that onCreate can also close the activity when this response
                    // arrives during its handleIntent call.
                    pendingErrCode = resp.errCode;
                    finishAuth();
                    break;
                default:
                    finishAuth();
                    break;
            }
            if (messageId != 0) {
                Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
            }
        } else {
            finishAuth();
        }
        // This line is reached for every response type and error code, so each delivered response
        // closes the activity.
        finish();
    }

    /**
     * Declared final, so subclasses cannot change what the exit paths notify. It only triggers a
     * refresh and passes no result.
     */
    public final void finishAuth() {
        LifecycleDispatcher.getInstance().notifyDataRefresh();
    }
}
