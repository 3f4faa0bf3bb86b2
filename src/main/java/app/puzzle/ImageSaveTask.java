package app.puzzle;

import lib.quick.core.base.util.AppContext;

import app.helper.EventPoster;
import app.helper.LogUtil;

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

        // A completion is posted whether or not the file saved under the key exists and decodes as
        // a bitmap, so loading progress still reaches its total.
        EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_IMAGE.getName());
    }
}
