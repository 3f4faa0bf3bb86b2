package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for VasDolly's channel reader, which no registry serves. It reads the channel written
 * into a signed APK; this build is no such APK, so there is no channel and the app's default
 * applies.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
