/*
 * Gathers device identifiers and environment details for the ad requests. refreshDeviceIds reads
 * IMEI and Android ID from the system and caches them in shared preferences. The getCached methods
 * return only those cached values, so they reflect the last refresh. The fingerprint hashes the
 * cached Android ID together with Build fields, so it changes once an Android ID is first cached.
 * The other methods read Build, configuration, connectivity or network interfaces directly, and
 * several return "" instead of failing when data is missing.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import app.sdk.base.util.common.HashUtil;
import base.util.tool.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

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
        // The context is unused; the value is whatever readImei last stored.
        return SharedPrefUtil.getString("SpImei");
    }

    /**
     * 保存IMEI
     */

    public static void saveImei(Context ctx, String imei) {
        SharedPrefUtil.putString(ctx, "SpImei", imei);
    }

    public static String getDeviceInfoJson(Context ctx) {
        JSONObject json = new JSONObject();
        // A JSONException stops filling at the failing field, but the fields added before it are
        // still returned.
        try {
            json.put("BRAND", Build.BRAND);//系统定制商		参考字段
            json.put("MODEL", Build.MODEL);//设备型号		参考字段
            json.put("RELEASE", Build.VERSION.RELEASE);//系统版本		参考字段
            json.put("MANUFACTURER", getManufacturer());//制造商		参考字段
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
        return SharedPrefUtil.getString("SpAndroid");
    }

    /**
     * 保存ANDROID ID
     */

    public static void saveAndroidId(Context ctx, String androidId) {
        SharedPrefUtil.putString(ctx, "SpAndroid", androidId);
    }

    /**
     * 设备指纹：拼接设备信息后取摘要
     */

    public static String getDeviceFingerprint(Context ctx) {
        // Any change to the order or set of appended fields yields a different hash, and that hash
        // is sent as userId in ad requests and reports.
        StringBuffer deviceId = new StringBuffer();
        deviceId.append(getCachedAndroidId(ctx));
        deviceId.append(getManufacturer());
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
            // Any exception, such as a missing phone permission or no telephony service, leaves
            // imei null and skips the save.
            imei = tm.getDeviceId();
            saveImei(ctx, imei);
        } catch (Exception e) {
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String readAndroidId(Context ctx) {
        // The value read is cached unconditionally, so a null from the system overwrites an
        // earlier cached id.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        saveAndroidId(ctx, androidId);
        return androidId;
    }

    /**
     * 拉取IMEI 和 Android ID
     */
    public static void refreshDeviceIds(Context ctx) {
        // Android ID is read first, so a failing IMEI read does not prevent it from being cached.
        readAndroidId(ctx);
        readImei(ctx);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The device model, e.g. "MI 8".
     */
    public static String getPhoneType(Context ctx) {
        return Build.MODEL;
    }

    /**
     * Whether the screen is of the large size class or bigger; false for a null context.
     */
    public static boolean isTablet(Context ctx) {
        if (ctx == null) {
            return false;
        }
        // Masking keeps only the size class; the size constants rise from small through normal and
        // large to xlarge, so >= LARGE covers the last two.
        int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The kind of the active network, e.g. "WIFI" or "MOBILE"; "" when offline.
     */
    @SuppressLint("MissingPermission")
    public static String getAccessWay(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both yield "".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /**
     * The device's first IPv4 address that is not a loopback one; "" when there is none.
     */
    public static String getClientIp(Context ctx) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A four-byte address is IPv4; IPv6 and loopback addresses are skipped, and
                    // the first match in interface order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The language of the app's configuration as a tag, e.g. "zh-CN".
     */
    public static String getLanguage(Context ctx) {
        // Reads the configuration's single locale field, which holds the primary locale.
        Locale locale = ctx.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.toLanguageTag();
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:...", or "" when the system hides it.
     */
    public static String getMacAddress(Context ctx) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            // Returns "" when there is no wlan0 interface or the system withholds the address.
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // %02x formats a negative byte by its unsigned value, so every byte gives exactly
                // two lowercase hex digits, e.g. -1 gives "ff".
                builder.append(String.format(Locale.US, "%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
