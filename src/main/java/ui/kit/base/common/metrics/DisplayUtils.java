package ui.kit.base.common.metrics;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels of this device's screen.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
