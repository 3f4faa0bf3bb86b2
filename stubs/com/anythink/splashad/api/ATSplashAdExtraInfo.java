package com.anythink.splashad.api;

/**
 * Stand-in for TopOn's extra info on how a splash ad was dismissed. The stand-in's splash always
 * runs to its end, so it carries nothing more.
 */
public class ATSplashAdExtraInfo {
}
