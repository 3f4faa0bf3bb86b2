/*
 * Wraps another Handler and passes each message to its handleMessage. It swallows
 * BadTokenException, so a message that touches a window that is gone does not crash the app; any
 * other exception still propagates.
 */
package handler;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public class SafeHandler extends Handler {

    public Handler target;

    public SafeHandler(Handler target) {
        this.target = target;
    }

    @Override public void handleMessage(Message msg) {
        try {
            // Calls target.handleMessage directly, so the message runs on this handler's looper,
            // not the target's. A null target throws a NullPointerException, which is not caught.
            target.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // the window token is no longer valid, ignore
        }
    }
}
