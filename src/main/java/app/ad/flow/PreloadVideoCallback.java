/*
 * Receives the outcome of a TopOn reward-video preload. On success it attaches the download
 * listener and shows the video with a RewardVideoListener that reads this object's public fields.
 * On failure it passes the code and message to the exposure listener as a ResponseBean. Its fields
 * are set once in the constructor and are shared with RewardVideoListener.
 */
package app.ad.flow;

import android.app.Activity;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.ads.reward.AdExposureListener;
import app.ads.reward.RewardLoadCallback;
import app.ads.reward.TopOnRewardAdapter;
import app.ad.callback.DownloadCallback;
import lib.quick.core.util.common.Logger;

public class PreloadVideoCallback implements RewardLoadCallback {
    public final TopOnRewardAdapter topOnRewardAdapter;
    public final DownloadCallback confirmCallback;
    public final Activity activity;
    public final String adId;
    public final AdExposureListener exposureListener;

    public PreloadVideoCallback(TopOnRewardAdapter topOnRewardAdapter, DownloadCallback confirmCallback, Activity activity, String adId, AdExposureListener exposureListener) {
        this.topOnRewardAdapter = topOnRewardAdapter;
        this.confirmCallback = confirmCallback;
        this.activity = activity;
        this.adId = adId;
        this.exposureListener = exposureListener;
    }

    @Override
    public void onLoaded() {
        // The download listener is attached before showVideo so that it is in place when playback
        // starts.
        topOnRewardAdapter.setDownloadListener(confirmCallback);
        topOnRewardAdapter.showVideo(activity, adId, null, new RewardVideoListener(this));
    }

    @Override
    public void onLoadFailed(int code, String message) {
        Logger.log("onLoadFailed code: " + code + ",message: " + message);
        if (exposureListener != null) {
            ResponseBean bean = new ResponseBean();
            bean.setErrorCode(code);
            bean.setErrorDesc(message);
            // The load failure is reported as an error response carrying the adapter's own code
            // and message.
            exposureListener.onErrorResponse(bean);
        }
    }
}
