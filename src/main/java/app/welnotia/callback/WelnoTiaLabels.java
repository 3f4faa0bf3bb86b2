/*
 * Static helpers that take a WelnoTiaDialogProvider and return a string; optionalText is marked
 * nullable.
 */
package app.welnotia.callback;

import androidx.annotation.Nullable;

public final class WelnoTiaLabels {

    public static String text(WelnoTiaDialogProvider provider) {
        return null;
    }

    @Nullable
    public static String optionalText(WelnoTiaDialogProvider provider) {
        return null;
    }
}
