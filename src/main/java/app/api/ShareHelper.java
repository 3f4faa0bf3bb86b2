package app.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.QqShareManager;
import app.helper.WeChatApi;

import app.http.request.H5CacheManager;

import app.lifecycle.LifecycleDispatcher;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.core.app.handler.PostingHandler;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import app.sdk.base.util.common.HashUtil;
import base.library.core.util.bitmap.BitmapUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.ShareDialog;

/**
 * Share and save entry points. Each fetches an image through LogUtil.fetchShareImage using a title
 * and a URL.
 */
public class ShareHelper {

    public static void shareBitmapToWechat(Activity activity, String title, String url) {
        shareBitmapWithWechat(activity, title, url);
    }

    public static void shareImageToQq(Activity activity, String title, String url) {
        shareImageWithQqSdk(activity, title, url);
    }

    public static void saveImageToAlbum(Activity activity, String title, String url) {
        saveBitmapToAlbum(activity, title, url);
    }

    /**
     * 使用QQ SDK分享图片
     */
    public static void shareImageWithQqSdk(Activity activity, String title, String url) {

        // The QQ path ignores the callback value. It looks up a file path stored under md5(title +
        // url), so it only finds a file if the fetch stored one under that same key.
        LogUtil.fetchShareImage(activity, title, url, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

                String key = HashUtil.hash(title + url);
                String path = PrefHelper.getString(activity, key);
                QqShareManager.getInstance().shareImageToQq(activity, path, new IUiListener() {
                    @Override
                    public void onCancel() {

                        Logger.log("shareImage onCancel");
                    }

                    @Override
                    public void onComplete(Object object) {

                        // Only a completed QQ share notifies LifecycleDispatcher. Cancel and error
                        // are just logged.
                        LifecycleDispatcher.getInstance().onQqShareSuccess(activity);
                        Logger.log("shareImage onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {

                        Logger.log("shareImage onError:" + uiError.toString());
                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });

    }

    public static void saveBitmapToAlbum(Activity activity, String title, String url) {
        LogUtil.fetchShareImage(activity, title, url, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

                // The success value is treated as a Bitmap. The toast appears only when
                // saveBitmapToAlbum returns true.
                Bitmap bitmap = (Bitmap) t;
                PostingHandler handler = new PostingHandler(AppContext.getHandler().getLooper());
                if (BitmapUtil.saveBitmapToAlbum(AppContext.getContext(), bitmap, handler)) {
                    ToastUtil.show(AppContext.getString(R.string.share_image_save_success));
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public static void shareBitmapWithWechat(Activity activity, String title, String url) {

        LogUtil.fetchShareImage(activity, title, url, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

                Bitmap bitmap = (Bitmap) t;
                // The WeChat share success is dispatched only when shareImage returns true.
                if (WeChatApi.getInstance().shareImage(bitmap, false)) {
                    LifecycleDispatcher.getInstance().onWechatShareSuccess(activity);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

                Logger.log("ShareBusiness", "onErrorResponse ----> ");
            }
        });
    }

    /**
     * Each missing piece stops the flow with its own toast, checked in this order: global info,
     * the "app_invite" route, then the invite picture.
     */
    public static void showInviteShareDialog(Activity activity) {
        AppGlobalInfoDto appGlobalInfoDto = AppDataCache.getInstance().getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            ToastUtil.show("中台全局信息不存在");
            return;
        }
        String routeUrl = H5CacheManager.getInstance().getRouteUrl("app_invite");
        if (TextUtils.isEmpty(routeUrl)) {
            ToastUtil.show("邀请好友链接不存在");
            return;
        }

        if (TextUtils.isEmpty(appGlobalInfoDto.getInvitePictureUrl())) {
            ToastUtil.show("分享图片不存在");
            return;
        }

        String shareImageUrl = appGlobalInfoDto.getInvitePictureUrl();
        // The invite code is appended as a query parameter. For example, route "r" with code
        // "AB12" gives "r?inviteCode=AB12".
        String shareContent = String.format("%s?inviteCode=%s", routeUrl, AppDataCache.getInstance().getExclusiveInviteCode());

        Logger.log("ShareBusiness", "showShareDialog ----> " + shareContent);
        showShareDialog(activity, shareImageUrl, shareContent);
    }

    /**
     * Button mapping: result saves to the album, cancel shares to WeChat, and confirm shares to
     * QQ. The image URL is passed as the title and the share URL as the url, and together they key
     * the fetched image.
     */
    public static void showShareDialog(final Activity activity, final String imageUrl, final String shareUrl) {

        BaseDialog dialog = new ShareDialog(activity);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onResult(Object... objects) {

                saveImageToAlbum(activity, imageUrl, shareUrl);
            }

            @Override
            public void onCancel() {

                shareBitmapToWechat(activity, imageUrl, shareUrl);
            }

            @Override
            public void onConfirm() {

                shareImageToQq(activity, imageUrl, shareUrl);
            }
        });
        dialog.show();
    }

}
