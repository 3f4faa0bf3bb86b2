/*
 * Passes a finished image download to a background save task that writes the response stream under
 * this key. On a failed request it still counts one puzzle image as loaded, so the loading tally
 * can finish.
 */
package app.puzzle;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import executor.TaskExecutor;

import app.helper.EventPoster;

import xyz.zendenor.happytribe.data.constant.LoadingAction;

public class ImageDownloadCallback implements ResponseCallback {

    final String key;
    final String imageUrl;

    ImageDownloadCallback(PuzzleManager puzzleManager, String key, String imageUrl) {
        super();
        this.key = key;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccessResponse(Object result) {

        TaskExecutor.getInstance().execute(new ImageSaveTask(this, result));
    }

    @Override
    public void onErrorResponse(ResponseBean result) {
        EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_IMAGE.getName());
    }
}
