package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import cn.lanlelin.adlibrary.util.rapid.OSUtils;

import app.sdk.base.util.common.HashUtil;
import app.base.util.common.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备工具
 */

public class DeviceUtils {

    /**
     * 获取缓存的IMEI
     *
     * @return 返回结果
     */

    public static String getCachedImei(Context ctx) {
        // Reads back what saveImei stored under the same key. ctx is unused, so this returns only
        // what readImei or refreshDeviceIds stored earlier.
        return SpStore.getString("SpImei");
    }

    /**
     * 保存IMEI
     */

    public static void saveImei(Context ctx, String imei) {
        SpStore.putString(ctx, "SpImei", imei);
    }

    /**
     * Builds the device description that getEncryptedDeviceInfo hashes. On a JSONException the
     * fields put so far are still returned.
     */
    public static String getDeviceInfoJson(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            json.put("BRAND", Build.BRAND);//系统定制商		参考字段
            json.put("MODEL", Build.MODEL);//设备型号		参考字段
            json.put("RELEASE", Build.VERSION.RELEASE);//系统版本		参考字段
            json.put("MANUFACTURER", OSUtils.getManufacturer());//制造商		参考字段
            json.put("SDK_INT", Build.VERSION.SDK_INT);
            json.put("SERIAL", Build.SERIAL);//硬件序列版本
            json.put("ANDROID_ID", getCachedAndroidId(ctx));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 设备信息摘要
     */

    public static String getEncryptedDeviceInfo(Context ctx) {
        return HashUtil.hash(getDeviceInfoJson(ctx));
    }

    /**
     * 获取缓存的ANDROID ID
     *
     * @return 返回结果
     */

    public static String getCachedAndroidId(Context ctx) {
        return SpStore.getString("SpAndroid");
    }

    /**
     * 保存ANDROID ID
     */

    public static void saveAndroidId(Context ctx, String androidId) {
        SpStore.putString(ctx, "SpAndroid", androidId);
    }

    /**
     * 设备指纹：拼接设备信息后取摘要
     */

    public static String getDeviceFingerprint(Context ctx) {
        // Concatenates the cached Android ID with Build fields, with no separators, and hashes the
        // result. This value is sent as userId. Changing the order or the set of fields changes
        // every fingerprint.
        StringBuffer deviceId = new StringBuffer();
        deviceId.append(getCachedAndroidId(ctx));
        deviceId.append(OSUtils.getManufacturer());
        deviceId.append(Build.BOARD);
        deviceId.append(Build.BRAND);
        deviceId.append(Build.CPU_ABI);
        deviceId.append(Build.DEVICE);
        deviceId.append(Build.DISPLAY);
        deviceId.append(Build.HOST);
        deviceId.append(Build.ID);
        deviceId.append(Build.MANUFACTURER);
        deviceId.append(Build.MODEL);
        deviceId.append(Build.PRODUCT);
        deviceId.append(Build.TAGS);
        deviceId.append(Build.TYPE);
        deviceId.append(Build.USER);
        String id = HashUtil.hash(deviceId.toString());
        deviceId.delete(0, deviceId.length());
        return id;

    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static @Nullable
    String readImei(Context ctx) {
        String imei = null;
        TelephonyManager tm =
                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // If getDeviceId throws, for example without the permission, imei stays null and the
            // saved value is kept. A null return is still saved.
            imei = tm.getDeviceId();
            saveImei(ctx, imei);
        } catch (Exception e) {
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String readAndroidId(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The value is stored even when null, so the cached getter reflects the last read.
        saveAndroidId(ctx, androidId);
        return androidId;
    }

    /**
     * 拉取IMEI 和 Android ID
     */
    public static void refreshDeviceIds(Context ctx) {
        // Run this before building fingerprints or requests, because the cached getters return
        // only what these reads stored.
        readAndroidId(ctx);
        readImei(ctx);
    }
}
