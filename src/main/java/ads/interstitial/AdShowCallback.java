package ads.interstitial;

import lib.quick.core.base.callback.ResponseCallback;

/**
 * 广告展示回调
 */
public interface AdShowCallback extends ResponseCallback {
    
    /**
     * 通知展示
     */
    void notifyShown();
}
