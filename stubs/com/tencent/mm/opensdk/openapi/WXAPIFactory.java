package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Stand-in for the WeChat open SDK (sign-in and share). The real SDK hands each request to the
 * WeChat app, which this machine lacks, so the stand-in answers in WeChat's place: every request
 * succeeds, a sign-in with a fresh auth code. The answer reaches the app the way WeChat sends it,
 * as an intent to the app's {package}.wxapi.WXEntryActivity, whose handleIntent call turns it into
 * the response and hands it to onResp.
 */
public final class WXAPIFactory {
    /** API level of the stand-in "WeChat": the level that opens mini programs. */
    static final int SUPPORTED_API = 0x22000001;
    private static final String EXTRA_TYPE = "wxapi.standin.type";
    private static final String EXTRA_ERR_CODE = "wxapi.standin.errCode";
    private static final String EXTRA_TRANSACTION = "wxapi.standin.transaction";
    private static final String EXTRA_CODE = "wxapi.standin.code";
    private static final String EXTRA_STATE = "wxapi.standin.state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * Unlike the real SDK, this stub ignores appId and checkSignature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // This is always true here, unlike the real SDK, which reports whether the WeChat app
            // is installed.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // This is a fixed level here, whereas the real SDK reads the level supported by the
            // installed WeChat.
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike the real SDK, nothing goes to WeChat. The success answer is started as an
            // intent to the app's own WXEntryActivity on the main looper.
            String packageName = context.getPackageName();
            final Intent answer = new Intent()
                    .setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    resp = new WXLaunchMiniProgram.Resp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
