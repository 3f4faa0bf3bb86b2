/*
 * Holds one shared Tencent SDK handle, used to share a local image to QQ. init must have run
 * before shareImageToQq, which calls the handle directly. The listener stored by shareImageToQq is
 * the one onActivityResult later passes to Tencent.onActivityResultData. The hosting activity must
 * therefore forward its result here for that listener to fire.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;

public class QqShareManager {

     public Tencent tencent;
     public IUiListener uiListener;

     /**
      * Read from resources when the class loads, so AppContext must be ready before this class is
      * first touched.
      */
     public static final String appId = AppContext.getString(R.string.qq_appid);
     public static final QqShareManager INSTANCE = new QqShareManager();

     public static QqShareManager getInstance() {
          return INSTANCE;
     }

     public void init(Context context) {
          // Creates the handle only once; later calls keep the existing handle and the context it
          // was built with.
          if (tencent == null) {
               tencent = Tencent.createInstance(appId, context, context.getPackageName() + ".fileprovider");
          }
     }

     public void onActivityResult(int requestCode, int resultCode, Intent data) {
          if (tencent != null) {
               Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
          }
     }

     public void shareImageToQq(final Activity activity, String imagePath, final IUiListener iUiListener) {
          if (!tencent.isQQInstalled(activity)) {
               ToastUtil.show("您未安装QQ哦");
               return;
          }

          // Stored so that onActivityResult routes the SDK result to this same listener. A newer
          // share replaces it.
          this.uiListener = iUiListener;

          Bundle params = new Bundle();
          params.putString("imageLocalUrl", imagePath);
          params.putString("appName", AppUtil.getAppName(activity));
          params.putInt("req_type", 5);
          params.putInt("cflag", 2);
          tencent.shareToQQ(activity, params, iUiListener);
     }

}
