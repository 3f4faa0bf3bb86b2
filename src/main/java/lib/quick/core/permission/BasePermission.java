package lib.quick.core.permission;

/**
 * The outcome of a {@link PermissionHelper} request.
 */
public class BasePermission {

    public interface Callback {
        /** Every permission is granted. */
        void onGranted(Object tag, int requestCode);

        /** Refused with "don't ask again": only the app's system settings can grant it now. */
        void onNeverAskAgain(Object tag, int requestCode);

        /** Refused this time. */
        void onDenied(Object tag, int requestCode);
    }
}
