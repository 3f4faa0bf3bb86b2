/*
 * Runs between ImageCallback and BitmapPoster: it writes the response stream to a file through
 * LogUtil.downloadFile, reads back the path stored under the cache key, decodes it, watermarks it
 * if a mark was given, and posts the bitmap through BitmapPoster.
 */
package app.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import base.library.core.util.bitmap.BitmapUtil;

import java.io.InputStream;

public class ImageLoadTask implements Runnable {

    final ImageCallback imageCallback;
    final Object data;

    public ImageLoadTask(ImageCallback imageCallback, Object data) {
        this.imageCallback = imageCallback;
        this.data = data;
    }

    @Override
    public void run() {
        // data must be an InputStream, or this cast throws.
        InputStream inputStream = (InputStream) data;
        LogUtil.downloadFile(imageCallback.activity, imageCallback.cacheKey, imageCallback.url, inputStream);
        String address = PrefHelper.getPhoneScopedString(imageCallback.activity, imageCallback.cacheKey);
        // downloadFile stores the path only after a full copy, so if no copy has succeeded for
        // this key, nothing is posted and the callback is never called.
        if (LogFileWriter.exists(address)) {
            Bitmap bmp = BitmapUtil.decodeFile(address);
            if (!TextUtils.isEmpty(imageCallback.watermark)) {
                bmp = LogUtil.addWatermark(address, bmp, imageCallback.watermark);
            }
            AppContext.getHandler().post(new BitmapPoster(this, bmp));
        }
    }
}
