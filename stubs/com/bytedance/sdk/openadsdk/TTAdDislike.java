package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ dislike (close reason) feature: the callback of the default dislike style.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
