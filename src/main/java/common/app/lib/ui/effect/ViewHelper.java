package common.app.lib.ui.effect;

import android.view.View;

import quick.lib.common.util.view.AnimationHelper;

public class ViewHelper {

    /** Lets a call-to-action button pulse, as the puzzle screen does with its arrows. */
    public static void startAnimation(View view) {
        AnimationHelper.startScaleAnimation(view, 1.0F, 1.1F, 1.0F, 1.1F, 600L);
    }
}
