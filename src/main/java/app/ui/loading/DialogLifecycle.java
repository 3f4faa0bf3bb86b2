/*
 * Provides static hooks named after dialog callback events. Each takes the callback and, where
 * relevant, the dialog or extra arguments. Every body is empty, so calling any of them has no
 * effect.
 */
package app.ui.loading;

import android.content.DialogInterface;

import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public final class DialogLifecycle {
    public static void onCancel(final BaseDialog.DialogCallback obj) {
    }

    public static void onEvent(final BaseDialog.DialogCallback obj, final Object... array) {
    }

    public static void onConfirm(final BaseDialog.DialogCallback obj) {
    }

    public static void onResult(final BaseDialog.DialogCallback obj, final Object... array) {
    }

    public static void onDismiss(final BaseDialog.DialogCallback obj, final DialogInterface dialogInterface) {
    }

    public static void onShow(final BaseDialog.DialogCallback obj, final DialogInterface dialogInterface) {
    }
}
