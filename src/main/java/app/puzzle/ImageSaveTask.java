package app.puzzle;

import lib.quick.core.base.util.AppContext;
import base.library.core.util.bitmap.BitmapUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;

import app.helper.EventPoster;
import app.helper.LogUtil;
import app.helper.PrefHelper;

import java.io.InputStream;

import xyz.zendenor.happytribe.data.constant.LoadingAction;

public class ImageSaveTask implements Runnable {
    private final ImageDownloadCallback callback;
    private final Object response;

    public ImageSaveTask(ImageDownloadCallback callback, Object response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be an InputStream; any other type throws ClassCastException.
        LogUtil.downloadFile(AppContext.getContext(), callback.key, callback.imageUrl, (InputStream) response);

        String puzzleImagePath = PrefHelper.getPhoneScopedString(AppContext.getContext(), callback.key);

        if (LogFileWriter.exists(puzzleImagePath)) {
            // A completion is posted only when the file saved under the key exists and decodes as
            // a bitmap.
            if (BitmapUtil.decodeFile(puzzleImagePath) != null) {
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_IMAGE.getName());
            }
        }
    }
}
