/*
 * Reads night mode from the current Context's configuration and gives false while AppContext has
 * no Context.
 */
package core.app.common.ui.util;

import android.content.Context;
import android.content.res.Configuration;

import lib.quick.core.base.util.AppContext;

public class ThemeHelper {

    /** Whether the app runs in the system's dark (night) mode. */
    public static boolean isDarkMode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode and drops the other bits.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
