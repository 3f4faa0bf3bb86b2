/*
 * Manages a daily calendar reminder for collecting coins. toggleReminder reads the saved on/off
 * flag and requests calendar read and write permission. Once permission is granted, it either
 * inserts an event at 20:00 today or deletes the event by title; it then reports through sendHint,
 * saves the new flag and notifies the ReminderCallback. The flag is stored in shared preferences
 * under mall_calendar_tips_key, and syncReminderState overwrites it from AppDataCache and posts a
 * MallCalendarTipsEvent. The static eventTitle is rebuilt from the app name before each insert or
 * delete, so a deletion looks for the title that an insert would create.
 */
package app.mall.state;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.mall.callback.ReminderCallback;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.permission.BasePermission;
import lib.quick.core.permission.PermissionHelper;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.common.ToastUtil;

import java.util.Calendar;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.event.MallCalendarTipsEvent;
import xyz.zendenor.happytribe.util.CalendarEventUtils;

/****
 * 日历提醒逻辑处理
 *
 **/
public class CalendarReminder {

    /**
     * This is shared static state that stays null until insertCalendarEvent or toggleReminder sets
     * it; getEventTitle returns it as is.
     */
    public static String eventTitle;

    /**
     * 添加日历提醒
     */
    public static boolean addCalendarReminder(Context context) {
        // This returns true only when the final insert attempt reports code 0.
        return insertCalendarEvent(context);
    }

    /**
     * 设置提醒状态
     */
    public static void setReminderEnabled(boolean enabled) {
        CalendarReminder.saveReminderState(enabled);
    }

    public static String getEventTitle() {
        return eventTitle;
    }

    public static boolean insertCalendarEvent(Context context) {
        // The title is rebuilt on every insert, and the delete branch of toggleReminder passes
        // this same value to deleteEvent.
        eventTitle = AppUtil.getAppName(context) + "领金币";
        String content = AppContext.getString(R.string.mall_calendar_tips_push_content);
        //创建当天 20 点的日程
        final Calendar c = Calendar.getInstance();
        // Only the hour, minute and second are overwritten, so the date stays today and the
        // milliseconds keep their current value. For example, a call at 21:15:30.250 gives a start
        // of today at 20:00:00.250, which has already passed.
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long begin = c.getTime().getTime();

        CalendarEventUtils.EventResult eventResult = CalendarEventUtils.addEvent(eventTitle, content,
            begin, 0);
        // Exactly one retry is made, and only for these three failure codes; the second result
        // replaces the first, and any other non-zero code is not retried.
        if (eventResult.getCode() == CalendarEventUtils.EventResult.FAILED_ACCOUNT_ID.getCode()
            || eventResult.getCode() == CalendarEventUtils.EventResult.FAILED_EVENT.getCode()
            || eventResult.getCode() == CalendarEventUtils.EventResult.FAILED_REMINDER.getCode()) {
            //失败后再次执行一次
            eventResult = CalendarEventUtils.addEvent(eventTitle, content, begin, 0);
        }
        // The toast shows the final result's description, whether the insert succeeded or failed.
        ToastUtil.show(eventResult.getDesc());
        return eventResult.getCode() == 0;
    }

    /**
     * 日历提醒是否被开启
     */
    public static boolean isReminderEnabled() {
        return SharedPrefUtil.getBoolean("mall_calendar_tips_key", false);
    }

    /**
     * 切换日历提醒：未开启则添加，已开启则删除
     */
    public static void toggleReminder(final Activity activity, final ReminderCallback callback) {
        // The title is set before either branch, so the delete branch also matches the current app
        // name.
        eventTitle = AppUtil.getAppName(activity) + "领金币";

        // 尚未开启提醒
        if (!isReminderEnabled()) {

            requestCalendarPermission(activity, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The flag is saved and sendHint is sent with 1 only after a successful
                    // insert; if the insert fails, nothing is saved and the reminder stays off.
                    if (addCalendarReminder(activity)) {
                        HappyTribeApi.sendHint(activity, 1, null);
                        CalendarReminder.setReminderEnabled(true);
                        if (callback != null) {
                            callback.onAdded();
                        }
                    }
                }
            });

        } else {
            requestCalendarPermission(activity, new PermissionCallback() {
                @Override
                public void onGranted() {
                    HappyTribeApi.sendHint(activity, 0, null);
                    // The result of the delete is not checked: the hint, the cleared flag and
                    // onRemoved all happen regardless.
                    CalendarEventUtils.deleteEvent(getEventTitle());
                    CalendarReminder.setReminderEnabled(false);
                    if (callback != null) {
                        callback.onRemoved();
                    }
                }
            });
        }
    }

    // 请求日历权限
    public static void requestCalendarPermission(Activity activity, final PermissionCallback callback) {
        PermissionHelper permissionRequest = PermissionHelper.with(activity);
        permissionRequest.setPermissions(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR);
        permissionRequest.setCancelable(false);
        permissionRequest.setTitle(AppContext.getString(R.string.withdraw_cash_task_add_calendar_permission_title));
        permissionRequest.setDeniedTitle(AppContext.getString(R.string.withdraw_cash_task_add_calendar_permission_against_title));
        // Only onGranted goes on to the caller; if permission is denied or never-ask-again is
        // chosen, the flow ends with a log line and at most a toast, so toggleReminder neither
        // changes the flag nor notifies its callback.
        permissionRequest.setCallback(new BasePermission.Callback() {
            @Override
            public void onGranted(Object o, int requestCode) {
                Logger.log("permissionCheck doExecuteSuccess");
                if(callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onNeverAskAgain(Object o, int requestCode) {
                Logger.log("permissionCheck doExecuteFailAsNeverAskAgain");
                ToastUtil.show("没有日历权限无法提示您及时领金币哦");
            }

            @Override
            public void onDenied(Object o, int requestCode) {
                Logger.log("permissionCheck doExecuteFail");
            }
        });
        permissionRequest.request();
    }

    /**
     * 同步日历提醒状态
     */
    public static void syncReminderState() {
        // The local flag is overwritten from AppDataCache's hinted value, and the event then lets
        // mall screens refresh their display.
        CalendarReminder.saveReminderState(AppDataCache.getInstance().isHinted());

        // 通知商城日历提醒状态变化
        MallCalendarTipsEvent.notifyMallCalendarEvent();
    }

    /**
     * 存储日历状态
     */
    public static void saveReminderState(boolean enabled) {
        // This writes the same key that isReminderEnabled reads, which falls back to false when
        // the key is absent.
        SharedPrefUtil.putBoolean(AppContext.getContext(), "mall_calendar_tips_key", enabled);
    }


    /********************************************************************************
     *  回   调   类
     *******************************************************************************/

    public interface PermissionCallback {

        /**
         * This is called only from the permission helper's onGranted.
         */
        void onGranted();

    }

}
