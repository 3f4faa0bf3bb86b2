package ads.interstitial;

import app.sdk.base.api.callback.ResponseCallback;

/**
 * 广告展示回调
 */
public interface AdShowCallback extends ResponseCallback {
    
    /**
     * 通知展示
     */
    void notifyShown();
}
