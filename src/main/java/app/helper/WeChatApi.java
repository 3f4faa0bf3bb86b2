/*
 * Wraps one WeChat open-SDK IWXAPI, created for the app id read from string resources, behind a
 * lazily built shared instance. Each action first checks that WeChat is installed, showing a toast
 * and stopping if not. It then fills an SDK request and passes it to sendReq without waiting for a
 * reply. It covers launching a mini program, sharing an image to chat or timeline, and requesting
 * login authorization.
 */
package app.helper;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.quick.core.base.util.AppContext;
import base.library.core.util.bitmap.BitmapUtil;
import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;

public class WeChatApi {
    public static final String APP_ID = AppContext.getString(R.string.wechat_appid);
    public static WeChatApi instance;

    public IWXAPI api;

    public WeChatApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContext.getContext(), APP_ID);
        }
    }

    public static WeChatApi getInstance() {
        if (instance == null) {
            synchronized (WeChatApi.class) {
                if (instance == null) {
                    instance = new WeChatApi();
                }
            }
        }
        return instance;
    }

    public final String buildTransaction(final String type) {
        // Builds a transaction id by appending the current milliseconds, so "img" at 12345 ms
        // gives "img12345"; a null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final boolean isWeChatInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(AppContext.getString(R.string.no_weixin));
            return false;
        }
        return true;
    }

    public boolean isWeChatSupported() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(AppContext.getString(R.string.no_weixin));
            return false;
        }
        int supported = api.getWXAppSupportAPI();
        // WeChat installs reporting a supported API level below this constant are rejected with an
        // update toast.
        final int MiniSupportedLevel = 0x22000001;
        boolean isMiniSupported = supported >= MiniSupportedLevel;
        if (!isMiniSupported) {
            ToastUtil.show(AppContext.getString(R.string.weixin_need_update));
            return false;
        }
        return true;
    }

    public void launchMiniProgram(String id, String path) {
        // Checks installation only, not the API level that isWeChatSupported enforces.
        if (!isWeChatInstalled()) return;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.path = path; // 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * @param imageSaveAlbum true 分享到朋友圈，false 分享给好友
     */
    public boolean shareImage(Bitmap bitmap, boolean imageSaveAlbum) {
        if (!isWeChatInstalled()) return false;

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        if (bitmap != null) {
            // 设置缩略图
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 56, 100, true);
            // The source bitmap is recycled right after the 56 by 100 thumbnail is scaled from it,
            // so the caller must not draw or reuse it after this call.
            bitmap.recycle();
            msg.thumbData = BitmapUtil.compressToBytes(thumbBitmap, true);
        } else {
            // A null bitmap returns false without sending anything.
            return false;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = imageSaveAlbum ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        return true;
    }

    /**
     * 发起微信授权登录
     */
    public void sendLoginAuth() {
        if (!isWeChatInstalled()) return;
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; the state string is a constant and is not generated per
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The boolean returned by sendReq is ignored, so this method does not report whether the
        // request was dispatched.
        api.sendReq(req);
    }

}
