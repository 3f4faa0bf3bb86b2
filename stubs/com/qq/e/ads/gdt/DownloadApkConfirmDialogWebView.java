package com.qq.e.ads.gdt;

import android.content.Context;

/**
 * Stand-in for the GDT (YLH) download confirmation page. The stand-in SDKs serve no downloads;
 * shown anyway, it confirms at once.
 */
public class DownloadApkConfirmDialogWebView {
    private final Runnable confirmCallBack;

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl, Runnable confirmCallBack) {
        this.confirmCallBack = confirmCallBack;
    }

    public void show() {
        if (confirmCallBack != null) {
            confirmCallBack.run();
        }
    }
}
