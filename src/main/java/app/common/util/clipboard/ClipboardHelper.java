package app.common.util.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.common.ToastUtil;

/**
 * The system clipboard: copying text, reading it back and clearing it.
 */
public class ClipboardHelper {

    /**
     * Puts text on the clipboard, then shows toastText when it is not empty.
     */
    public static void copyText(Context context, String text, String toastText) {
        ClipboardManager manager = getManager(context);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtil.show(toastText);
        }
    }

    /**
     * Hands the callback the text on the clipboard ("" when there is none). Android gives it only
     * to the app that has the focus, so call it once the activity's window is shown.
     */
    public static void fetchCopyKey(Context context, ResponseCallback<String> callback) {
        ClipboardManager manager = getManager(context);
        String text = "";
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence item = clip.getItemAt(0).coerceToText(context);
            text = item == null ? "" : item.toString();
        }
        callback.onSuccessResponse(text);
    }

    /**
     * Empties the clipboard, e.g. once an invite link on it has been used.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager manager = getManager(context);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private static ClipboardManager getManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
