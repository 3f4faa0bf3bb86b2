/*
 * Shows at most one loading dialog at a time, held in static fields. It shows a spinning image and
 * a hint text. showWithText first tries to dismiss any current dialog, then builds a new
 * ProgressDialog with a custom layout and an infinitely repeating rotation. The dismiss methods
 * stop the animation, close the dialog and clear both fields. When called off the main thread,
 * they post that work to a handler.
 */
package app.ui.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import lib.quick.core.base.util.AppContext;
import lib.base.core.app.handler.PostingHandler;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;

import xyz.zendenor.happytribe.R;

public class LoadingDialog {
    /**
     * Null whenever no loading dialog is showing, and set again by each successful show.
     */
    public static ProgressDialog dialog;
    /**
     * Created during show and cancelled and nulled during dismiss.
     */
    public static RotateAnimation spinAnimation;


    public static void dismissNow() {
        dismiss();
    }


    public static void dismiss() {
        if (dialog != null) {
            View img = dialog.findViewById(R.id.iv_loading);
            img.clearAnimation();
            spinAnimation.cancel();
            spinAnimation = null;

            // An IllegalArgumentException from dismiss is logged rather than rethrown, so the
            // field below is still cleared.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.error(e);
            }
        }
        dialog = null;
    }


    public static void dismissOnMainThread() {
        // On the main thread the dialog is dismissed at once. Otherwise the work is posted to the
        // app handler. If there is no handler, nothing happens.
        if (AppUtil.isMainThread()) {
            dismiss();

            return;
        }

        Handler handler = AppContext.getHandler();

        if (handler == null) {
            return;
        }

        // A PostingHandler is posted to through postSafely, and any other handler through a plain
        // post.
        if (handler instanceof PostingHandler) {
            ((PostingHandler) handler).postSafely(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        }
    }


    /**
     * This works like dismissOnMainThread, but posts to the caller's handler. Off the main thread
     * with a null handler, it does nothing.
     */
    public static void dismissOnHandler(Handler h) {
        final Handler handler = h;

        if (AppUtil.isMainThread()) {
            dismiss();

            return;
        }

        if (handler == null) {
            return;
        }

        if (handler instanceof PostingHandler) {
            ((PostingHandler) handler).postSafely(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            });
        }
    }


    public static TextView show(Context context, boolean cancelable) {
        return showWithText(context, cancelable, context.getString(R.string.video_ad_loading_tips));
    }


    public static TextView showWithText(Context context, boolean cancelable, String text) {
        // a finishing activity cannot show the dialog any more
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            if (activity.isFinishing()) {
                return null;
            }
        }

        try {
            // With a null handler, the old dialog is cleared only on the main thread. Called from
            // another thread, the old dialog stays and the check below skips creation, returning
            // null.
            dismissOnHandler(null);
            if (dialog == null) {
                // The content is set after show, so the custom layout replaces the default
                // progress layout.
                dialog = new ProgressDialog(context, wendu.dsbridge.R.style.DialogPrgressLoading);
                dialog.show();
                dialog.setContentView(R.layout.inflate_video_ad_loading_tips);
                View img = dialog.findViewById(R.id.iv_loading);

                if (spinAnimation == null) {
                    // One full turn about the image center every 800 ms, at constant speed,
                    // restarting forever.
                    spinAnimation = new RotateAnimation(0.0F, 359.0F,
                            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    spinAnimation.setDuration(800L);
                    spinAnimation.setInterpolator(new LinearInterpolator());
                    spinAnimation.setRepeatCount(Animation.INFINITE);
                    spinAnimation.setRepeatMode(Animation.RESTART);
                }

                img.clearAnimation();
                img.startAnimation(spinAnimation);
                dialog.setCancelable(cancelable);
                // The hint view comes from the custom layout. It is returned so the caller can
                // change the text later.
                TextView txt = (TextView) dialog.findViewById(wendu.dsbridge.R.id.processhint);
                txt.setText(text);

                return txt;
            }
        } catch (Exception e) {
            Logger.error(e);
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        }

        return null;
    }
}
