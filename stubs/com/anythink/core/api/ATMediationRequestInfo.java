package com.anythink.core.api;

/**
 * Stand-in for TopOn's fallback (mediation) request info of a splash ad. The stand-in SDK always
 * fills, so it never falls back to this source.
 */
public class ATMediationRequestInfo {

    public void setAdSourceId(String adSourceId) {
    }
}
