package sdk.lib.base.util.screen;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /** Hides the status bar while the activity's window is shown, as a full-screen ad needs. */
    public static void applyFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
