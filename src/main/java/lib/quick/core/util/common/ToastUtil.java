package lib.quick.core.util.common;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import lib.quick.core.base.util.AppContext;

/**
 * Short toasts from any thread: the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        show(AppContext.getContext(), msg);
    }

    /** Shows nothing while no Context is known (AppContext not set up, null Context). */
    public static void show(Context context, final String msg) {
        final Context ctx = context != null ? context.getApplicationContext() : AppContext.getContext();
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
