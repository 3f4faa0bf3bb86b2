/*
 * Runs one runtime-permission request per instance: with() makes a helper and reserves a request
 * code, the setters configure it, and request() reports an immediate grant, shows the rationale
 * dialog or goes straight to the system prompt. Just before the system prompt the helper is parked
 * in the static PENDING table under its code; handleResult takes it out and onResult turns the
 * grant results into one callback, always with a null tag and the helper's request code.
 */
package lib.quick.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions: first a dialog that says why (title and message), then the
 * system's request; when the answer is "don't ask again" for a required request, a dialog with
 * the denied title offers the app's settings. The activity must hand its permission results to
 * {@link #handleResult}.
 */
public class PermissionHelper {

    /**
     * Helpers waiting for a system answer, keyed by request code. An entry is added just before
     * the system prompt and removed when its result arrives, so a result with no entry here is
     * ignored.
     */
    private static final SparseArray<PermissionHelper> PENDING = new SparseArray<>();
    /**
     * Next code to hand out; it counts up from 0x100 and starts over after 0xff00, so codes stay
     * between 0x100 and 0xff00.
     */
    private static int nextRequestCode = 0x100;

    private final Activity activity;
    private final int requestCode;
    private String[] permissions = new String[0];
    private boolean cancelable = true;
    private boolean required = true;
    private boolean showRationale = true;
    private String title;
    private String message;
    private String deniedTitle;
    private BasePermission.Callback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.requestCode = nextRequestCode;
        // Each helper takes the current code and advances the counter: a helper made while it is
        // 0xff00 gets 0xff00 and leaves 0x100 for the next one.
        nextRequestCode = nextRequestCode >= 0xff00 ? 0x100 : nextRequestCode + 1;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    /** Whether the dialogs can be closed by back or an outside tap. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** A request that is not required shows no settings dialog after "don't ask again". */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /** false asks the system at once, without the dialog that says why. */
    public void setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDeniedTitle(String deniedTitle) {
        this.deniedTitle = deniedTitle;
    }

    public void setCallback(BasePermission.Callback callback) {
        this.callback = callback;
    }

    public void request() {
        // Nothing to ask: the grant is reported at once, with no dialog and no entry in PENDING.
        if (allGranted()) {
            if (callback != null) {
                callback.onGranted(null, requestCode);
            }
            return;
        }
        // The rationale dialog is skipped when it is turned off or would have neither a title nor
        // a message.
        if (!showRationale || (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))) {
            askSystem();
            return;
        }
        // OK goes on to the system prompt; Cancel, back or an outside tap (when cancelable) report
        // a denial without asking the system at all.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askSystem();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onDenied(null, requestCode);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onDenied(null, requestCode);
                        }
                    }
                })
                .show();
    }

    /** Hands a permission result to the request that asked for it; others are ignored. */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper helper = PENDING.get(requestCode);
        if (helper == null) {
            return;
        }
        // Removed before the callback runs, so a code is answered only once.
        PENDING.remove(requestCode);
        helper.onResult(permissions, grantResults);
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void askSystem() {
        PENDING.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private void onResult(String[] asked, int[] grantResults) {
        // An empty result array counts as not granted; with nothing flagged as never-ask it ends
        // in onDenied.
        boolean granted = grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A refused permission for which the system offers no rationale any more is taken
                // as "don't ask again", and one such entry decides the whole request. Example:
                // camera granted, storage refused without rationale gives granted false, neverAsk
                // true, so onNeverAskAgain.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                    neverAsk = true;
                }
            }
        }
        // With no callback the settings dialog is not shown either.
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted(null, requestCode);
        } else if (neverAsk) {
            // Only required requests with a denied title get the settings dialog; onNeverAskAgain
            // follows at once, without waiting for the user's choice there.
            if (required && !TextUtils.isEmpty(deniedTitle)) {
                showSettingsDialog();
            }
            callback.onNeverAskAgain(null, requestCode);
        } else {
            callback.onDenied(null, requestCode);
        }
    }

    private void showSettingsDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(deniedTitle)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system page of this app's details, where the user can grant
                        // the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
