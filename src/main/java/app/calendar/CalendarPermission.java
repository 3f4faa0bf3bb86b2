/*
 * Asks the user for calendar read and write access through PermissionHelper with a non-cancelable
 * prompt, and runs the caller's PermissionCallback only when access is granted; the
 * never-ask-again case shows a toast and a plain denial is only logged.
 */
package app.calendar;

import android.app.Activity;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.permission.BasePermission;
import lib.quick.core.permission.PermissionHelper;
import lib.quick.core.util.common.Logger;

import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.R;

public class CalendarPermission {

    /**
     * Has only a success method, so the caller is told nothing when access is refused.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestCalendarPermission(Activity activity, PermissionCallback callback) {
        PermissionHelper permissionHelper = PermissionHelper.with(activity);
        permissionHelper.setPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        // The prompt and the denied state each take their title from a string resource set below.
        permissionHelper.setCancelable(false);
        permissionHelper.setTitle(AppContext.getString(R.string.withdraw_cash_task_add_calendar_permission_title));
        permissionHelper.setDeniedTitle(AppContext.getString(R.string.withdraw_cash_task_add_calendar_permission_against_title));
        permissionHelper.setCallback(new BasePermission.Callback() {
            @Override
            public void onGranted(Object obj, int requestCode) { // 权限被允许
                Logger.info("permissionCheck doExecuteSuccess");
                // callback may be null, in which case a grant is only logged.
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onNeverAskAgain(Object obj, int requestCode) { // 权限被禁止
                Logger.info("permissionCheck doExecuteFailAsNeverAskAgain");
                ToastUtil.show("没有日历权限无法提示您及时领金币哦");
            }

            @Override
            public void onDenied(Object obj, int requestCode) { // 用户拒绝
                Logger.info("permissionCheck doExecuteFail");
            }
        });
        // Called last so that the permissions, titles and callback are all set on the helper
        // before the request starts.
        permissionHelper.request();
    }
}
