/*
 * Contract for full-screen video ad sources: preload into a cached ad with a load callback, then
 * show it with a reward callback.
 */
package app.ads.reward;

import android.app.Activity;

public interface AdVideoProvider {
    //预加载视频广告
    void preloadVideo(Activity context, String adId, RewardLoadCallback callback);

    // 播放视频广告
    void showVideo(Activity activity, String channelName, String grantId, RewardCallback callback);

    //销毁广告
    void destory();

}
