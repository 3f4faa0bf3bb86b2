package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for TopOn's extended prepare info, which adds the creative (call-to-action) views.
 */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {

    public void setCreativeClickViewList(List<View> views) {
    }
}
