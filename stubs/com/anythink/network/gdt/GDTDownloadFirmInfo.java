package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;

/**
 * Stand-in for TopOn's GDT download confirmation: the app-info page to show and what to run once
 * the user confirms. The stand-in SDK serves no downloads, so it never hands one out.
 */
public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public Runnable confirmCallBack;
}
