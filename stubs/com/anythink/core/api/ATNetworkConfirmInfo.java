package com.anythink.core.api;

/**
 * Stand-in for TopOn's download-confirmation info of a mediated network. The stand-in SDK serves
 * no downloads, so it never hands one out.
 */
public class ATNetworkConfirmInfo {
}
