package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA (OAID) SDK, which no registry serves: a device service this machine does
 * not have. It reports "not supported" (OnSupport(false, null), on the main looper) and returns
 * the not-supported code, so the app's own fallback runs.
 */
public class MdidSdkHelper {
    /** Returned when the device offers no OAID service (0 would mean success). */
    private static final int DEVICE_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, null);
            }
        });
        return DEVICE_NOT_SUPPORTED;
    }
}
