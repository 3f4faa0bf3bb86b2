package com.qq.e.ads;

import android.content.Context;

import ad.fullscreen.AdunionApi;

/**
 * Event logs of the YLH (GDT, league type 2) ads, as TTADStaticUtil sends them for CSJ.
 */
public class YLHADStaticUtil {

    public static void splashLog(Context context, String adId, String adKey, int action) {
        AdunionApi.reportAction(context, adId, 2, 1, adKey, action, null, null);
    }
}
