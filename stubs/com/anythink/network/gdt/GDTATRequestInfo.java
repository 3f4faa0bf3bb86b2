package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for TopOn's GDT fallback request info (GDT app id and slot id of a splash ad); see
 * ATMediationRequestInfo.
 */
public class GDTATRequestInfo extends ATMediationRequestInfo {

    public GDTATRequestInfo(String appId, String slotId) {
    }
}
