package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for TopOn's native ad material. The stand-in SDK serves express (template) ads only,
 * which carry no self-render material, so every part is empty.
 */
public class ATNativeMaterial {

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public View getAppDownloadButton() {
        return null;
    }

    public View getAdMediaView(View parent) {
        return null;
    }

    public int getMainImageHeight() {
        return 0;
    }

    public int getMainImageWidth() {
        return 0;
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }
}
