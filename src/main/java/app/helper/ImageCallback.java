/*
 * Receives the HTTP response that LogUtil.loadImage requests when no cached file exists, and keeps
 * the cache key, url, watermark and caller callback for the later steps. Both outcomes dismiss the
 * loading dialog shown by loadImage. On success the response object goes to an ImageLoadTask run
 * by TaskExecutor; on error the caller's callback is never called.
 */
package app.helper;

import android.app.Activity;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.base.app.loading.RequestManager;
import executor.TaskExecutor;

public class ImageCallback implements ResponseCallback {

    final Activity activity;
    final String cacheKey;
    final String url;
    final String watermark;
    final ResponseCallback callback;

    public ImageCallback(Activity activity, String cacheKey, String url, String watermark, ResponseCallback callback) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.url = url;
        this.watermark = watermark;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(ResponseBean responseBean) {
        RequestManager.dismissLoading();
    }

    @Override
    public void onSuccessResponse(Object o) {
        RequestManager.dismissLoading();
        TaskExecutor.getInstance().execute(new ImageLoadTask(this, o));
    }
}
