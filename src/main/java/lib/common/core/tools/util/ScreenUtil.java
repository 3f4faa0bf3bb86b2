package lib.common.core.tools.util;

import android.content.Context;

public class ScreenUtil {

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
