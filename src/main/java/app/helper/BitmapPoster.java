/*
 * Last step of image loading: ImageLoadTask posts it with the decoded bitmap to the app handler,
 * and run gives that bitmap to the caller's callback if the callback is not null.
 */
package app.helper;

import android.graphics.Bitmap;

import lib.quick.core.base.callback.ResponseCallback;

public class BitmapPoster implements Runnable {
    final ImageLoadTask imageLoadTask;
    final Bitmap bitmap;

    public BitmapPoster(ImageLoadTask imageLoadTask, Bitmap bmp) {
        this.imageLoadTask = imageLoadTask;
        this.bitmap = bmp;
    }

    @Override
    public void run() {
        ResponseCallback callback = imageLoadTask.imageCallback.callback;
        if (callback != null) {
            callback.onSuccessResponse(bitmap);
        }
    }
}
