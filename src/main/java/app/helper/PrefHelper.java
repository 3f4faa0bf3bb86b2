package app.helper;

import android.content.Context;

import lib.quick.core.base.util.AppContext;
import lib.base.util.common.DateUtil;
import device.DeviceUtils;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.common.ToastUtil;
import quick.lib.core.util.time.TimeManager;

/**
 * Static accessors over SharedPrefUtil keys. Each getter must use exactly the same key literal as
 * its setter.
 */
public class PrefHelper {

    public static boolean isTribeLogined(Context context){
        return SharedPrefUtil.getBoolean(context, "isTribeLogined");
    }

    public static String getPhoneNum(Context context) {
        return SharedPrefUtil.getString(context, "phoneNum");
    }

    /**
     * Scopes a key to the stored phone number by appending it, e.g. key "x" and phone "123" give
     * "x123".
     */
    public static void setPhoneScopedString(Context context, String key, String value) {
        SharedPrefUtil.putString(context, key + getPhoneNum(context), value);
    }

    public static String getPhoneScopedString(Context context, String key) {
        return SharedPrefUtil.getString(context, key + getPhoneNum(context));
    }

    public static boolean isLocationPermissionShowed(Context context) {
        return SharedPrefUtil.getBoolean(context, "IsLocationPermissionShowed");
    }

    public static String getAccountCode(Context context) {
        return SharedPrefUtil.getString(context, "AccountCode");
    }

    public static void setAccountCode(Context context, String accountCode) {
        SharedPrefUtil.putString(context, "AccountCode", accountCode);
    }

    public static void setLocationPermissionShown(Context context, boolean set) {
        SharedPrefUtil.putBoolean(context, "IsLocationPermissionShowed", set);
    }

    /**
     * OAID is stored under a key that includes the package name.
     */
    public static String getOaid(Context context) {
        return SharedPrefUtil.getString(context, "OAID_Key_" + context.getPackageName());
    }


    /**
     * Once-per-type flag scoped to the device fingerprint. Type 3 with id "abc" gives
     * "isPostAimingEvent-3-abc".
     */
    public static void setPostAimingEventOnce(Context mContext, int type) {
        SharedPrefUtil.putBoolean(mContext, String.format("isPostAimingEvent-%s-%s", type, DeviceUtils.getDeviceFingerprint(mContext)), true);
    }

    public static boolean hasPostAimingEventOnce(Context mContext, int type) {
        return SharedPrefUtil.getBoolean(mContext, String.format("isPostAimingEvent-%s-%s", type, DeviceUtils.getDeviceFingerprint(mContext)));
    }

    /**
     * Here the id comes first, then type and key, so these keys never clash with the once-per-type
     * ones above.
     */
    public static void setPostAimingEvent(Context mContext, int type, int key) {
        SharedPrefUtil.putBoolean(mContext, String.format("isPostAimingEvent-%s-%s-%s", DeviceUtils.getDeviceFingerprint(mContext), type, key), true);
    }

    public static boolean hasPostAimingEvent(Context mContext, int type, int key) {
        return SharedPrefUtil.getBoolean(mContext, String.format("isPostAimingEvent-%s-%s-%s", DeviceUtils.getDeviceFingerprint(mContext), type, key));
    }

    public static void setPostKeyEvent(Context mContext) {
        SharedPrefUtil.putBoolean(mContext, String.format("isPostKeyEvent-%s", DeviceUtils.getDeviceFingerprint(mContext)), true);
    }

    public static boolean hasPostKeyEvent(Context mContext) {
        return SharedPrefUtil.getBoolean(mContext, String.format("isPostKeyEvent-%s", DeviceUtils.getDeviceFingerprint(mContext)));
    }

    public static void setOaid(Context mContext, String oaid) {
        SharedPrefUtil.putString(mContext, "OAID_Key_" + mContext.getPackageName(), oaid);
    }

    public static void setPush2SwitchOpen(Context context, boolean switchOpen) {
        SharedPrefUtil.putBoolean(context, "IsPush2SwitchOpen", switchOpen);
    }

    public static boolean isPush2SwitchOpen(Context context) {
        return SharedPrefUtil.getBoolean(context, "IsPush2SwitchOpen");
    }

    public static void setPushSwitchOpen(Context context, boolean switchOpen) {
        SharedPrefUtil.putBoolean(context, "IsPushSwitchOpen", switchOpen);
    }

    public static boolean isPushSwitchOpen(Context context) {
        return SharedPrefUtil.getBoolean(context, "IsPushSwitchOpen");
    }

    public static void setTribeLogined(Context context, boolean isTribeLogined){
        SharedPrefUtil.putBoolean(context, "isTribeLogined", isTribeLogined);
    }


    public static void setOaidSupported(Context pContext, boolean supported) {
        SharedPrefUtil.putBoolean(pContext, "isSupportedOaid_Key_" + pContext.getPackageName(), supported);
    }


    public static void setLastVersionTime(long lastShowMillis) {
        SharedPrefUtil.putLong(AppContext.getContext(), "LastVersionTimeKey" ,lastShowMillis);
    }

    public static long getLastVersionTime() {
        return SharedPrefUtil.getLong(AppContext.getContext(), "LastVersionTimeKey");
    }


    /**
     * A missing or non-positive timestamp counts as expired. The window is 2 days = 172,800,000
     * ms, which still fits in int arithmetic.
     */
    public static boolean isVideoPermissionExpired(Context pContext) {
        long lastPermissionTime = SharedPrefUtil.getLong(pContext, "LastVideoPermission");
        if (lastPermissionTime < 1) {
            return true;
        }
        long nowTime = TimeManager.getInstance().getCurrentTime();
        long d2daysMillis = 24 * 60 * 60 * 1000 * 2;
        return nowTime - lastPermissionTime > d2daysMillis;
    }

    public static void setLastVideoPermission(Context pContext) {
        SharedPrefUtil.putLong(pContext, "LastVideoPermission", TimeManager.getInstance().getCurrentTime());
    }

    public static void setLeaveAppTime(Context pContext, long mCurrentTimeMillis) {
        // The key ends in an em dash, and the getter below must match it exactly.
        SharedPrefUtil.putLong(pContext, "LeaveAppTimeKey—", mCurrentTimeMillis);
    }

    public static long getLeaveAppTime(Context pContext) {
        return SharedPrefUtil.getLong(pContext, "LeaveAppTimeKey—");
    }

    public static void setAdIgnoreSwitch(boolean adIgnoreSwitch) {
        SharedPrefUtil.putBoolean(AppContext.getContext(), "key_ad_ignore_switch", adIgnoreSwitch);
    }

    /**
     * Reads through the context-free overload so callers supply the default.
     */
    public static boolean isAdIgnoreSwitch(boolean defaultValue) {
        return SharedPrefUtil.getBoolean("key_ad_ignore_switch", defaultValue);
    }

    public static void setRedRefreshTime(long lastRedRefreshTime) {
        SharedPrefUtil.putLong(AppContext.getContext(), "RedRefreshTimeKey" ,lastRedRefreshTime);
    }

    public static long getRedRefreshTime() {
        return SharedPrefUtil.getLong(AppContext.getContext(), "RedRefreshTimeKey");
    }
    public static void setLuckyDrawRuleShown(boolean isShown) {
        SharedPrefUtil.putBoolean(AppContext.getContext(), "KEY_HAS_SHOWN_LUCKY_DRAW_RULE", isShown);
    }

    public static boolean isLuckyDrawRuleShown() {
        return SharedPrefUtil.getBoolean("KEY_HAS_SHOWN_LUCKY_DRAW_RULE", false);
    }

    /**
     * The stored value is false. Only the key's presence matters, and the key includes today's
     * date, so the flag resets each day.
     */
    public static void setTodayDialogShown(Context pContext, int achievementType, String shownBussinessKey) {
        SharedPrefUtil.putBoolean(pContext,
                String.format("isTodayNeedShowDialog2_%s_%s_%s", DateUtil.getToday(), achievementType, shownBussinessKey), false);
    }

    public static boolean isTodayDialogShown(Context pContext, int achievementType, String shownBussinessKey) {
        return SharedPrefUtil.hasKey(pContext,
                String.format("isTodayNeedShowDialog2_%s_%s_%s", DateUtil.getToday(), achievementType, shownBussinessKey));
    }

    public static void setWatchVideoValue(Context pContext) {
        SharedPrefUtil.putLong(pContext, "WatchVideoValueKEY-", TimeManager.getInstance().getCurrentTime());
    }

    public static long getWatchVideoValue(Context pContext) {
        return SharedPrefUtil.getLong(pContext, "WatchVideoValueKEY-");
    }

    /**
     * Enforces a 60 s gap since the last watch and shows a countdown toast as a side effect. For
     * example, 15,500 ms elapsed shows 60 - 15 = 45 s. A negative gap, where the clock is earlier
     * than the stored time, also counts as too frequent.
     */
    public static boolean isOperationTooFrequent(Context pContext) {
        long lastWatchVideoTime = getWatchVideoValue(pContext);
        long currentTime = TimeManager.getInstance().getCurrentTime();
        long pastTime = currentTime - lastWatchVideoTime;
        if (pastTime < 60L * 1000) {
            long tickTime = 60L - (pastTime / 1000);
            ToastUtil.show(String.format("操作频繁啦，请休息%s秒后再来试试吧", tickTime));
            return true;
        }
        return false;
    }
}
