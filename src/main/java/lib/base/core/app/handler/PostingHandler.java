package lib.base.core.app.handler;

import android.os.Handler;
import android.os.Looper;

import lib.quick.core.util.common.Logger;

/**
 * A Handler whose postSafely runs the task with its exceptions caught and logged, so that a
 * failing task does not end the looper's thread.
 */
public class PostingHandler extends Handler {

    public PostingHandler(Looper looper) {
        super(looper);
    }

    public boolean postSafely(final Runnable task) {
        return post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }
}
