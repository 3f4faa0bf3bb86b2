/*
 * Static helpers for posting local notifications. createChannel registers the "default" channel on
 * API level O and later, and areNotificationsEnabled checks whether the user allows notifications.
 * The two show methods build a notification with a custom RemoteViews layout, post it and then
 * play the notification sound. Both post under id 1, so a new notification replaces whichever one
 * from this class is still showing. Tapping the notification starts the given intent and removes
 * the notification.
 */
package app.notification;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;

public class NotificationHelper {
    /**
     * Creating a channel again with the same id and values does nothing, which is why each show
     * method calls this before posting. Below API level O there are no channels, and the builder
     * ignores the channel id.
     */
    public static void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "chat message", NotificationManager.IMPORTANCE_HIGH);
            NotificationManagerCompat nm = NotificationManagerCompat.from(AppContext.getContext());
            nm.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabled(Context con) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(con);
            return notification.areNotificationsEnabled();
        } else {
            // Runs only below KITKAT. It reads the hidden OP_POST_NOTIFICATION constant and calls
            // checkOpNoThrow by reflection, treating MODE_ALLOWED as enabled; any reflection or
            // invocation failure is printed and reported as false.
            AppOpsManager mAppOps = (AppOpsManager) con.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = con.getApplicationInfo();
            String pkg = con.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so Field.get ignores the Integer.class argument.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static void playSound(Context con) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(con, sound);
        // getRingtone gives null where the phone has no sound for the URI.
        if (r != null) r.play();
    }

    public static void showNotification(Context con, String title, String content, Intent intent, @LayoutRes int resource) {
        // FLAG_IMMUTABLE declares the PendingIntent's mutability explicitly, which newer Android
        // releases require; both show methods use request code 0.
        PendingIntent pi = PendingIntent.getActivity(con, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        createChannel();

        // The layout is shown as defined in resources; this method fills in none of its views,
        // unlike showTestNotification.
        RemoteViews mRemoteViews = new RemoteViews(con.getPackageName(), resource);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con, "default")
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(con.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setContent(mRemoteViews)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManagerCompat manager = NotificationManagerCompat.from(con);
        manager.notify(1, mBuilder.build());
        playSound(con);
    }



    /**
     * Takes the same path as showNotification with fixed values: it opens MainHappytribeActivity,
     * uses notification_message and writes a fixed string into its tv view.
     */
    public static void showTestNotification(Context con) {
        Intent intent = new Intent(con, MainHappytribeActivity.class);
        PendingIntent pi = PendingIntent.getActivity(con, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        createChannel();

        RemoteViews mRemoteViews = new RemoteViews(con.getPackageName(), R.layout.notification_message);
        // 通过RemoteViews修改自定义通知中的文本
        mRemoteViews.setTextViewText(R.id.tv, "泡沫");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con, "default")
                .setContentTitle("这是通知标题")
                .setContentText("这是通知内容")
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(con.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setContent(mRemoteViews)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManagerCompat manager = NotificationManagerCompat.from(con);
        manager.notify(1, mBuilder.build());
        playSound(con);
    }
}
