package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's error report. The stand-in's shares always complete, so it never
 * reports one.
 */
public class UiError {
}
