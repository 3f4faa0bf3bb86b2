/*
 * Carries the manager, context, config, archive path and project URL from downloadProject to the
 * download callbacks. On success it starts a new thread that runs DownloadFinishRunnable, so
 * extraction runs off the callback's thread; progress and failure are only logged.
 */
package app.http.request;

import android.content.Context;

import lib.quick.core.http.download.DownloadListener;
import lib.quick.core.util.common.Logger;

import xyz.zendenor.happytribe.browser.model.ConfigDto;

public class H5DownloadListener implements DownloadListener {

    public final Context context;
    public final ConfigDto configDto;
    public final String downloadFilePath;
    public final String projectUrl;
    public final H5CacheManager manager;

    public H5DownloadListener(H5CacheManager manager, Context context, ConfigDto configDto, String downloadFilePath, String projectUrl) {
        this.manager = manager;
        this.context = context;
        this.configDto = configDto;
        this.downloadFilePath = downloadFilePath;
        this.projectUrl = projectUrl;
    }

    @Override
    public void onDownloadSuccess() {
        // A new Thread is started per success. On failure the stored version is left unchanged, so
        // a later checkUpdate retries the download.
        new Thread(new DownloadFinishRunnable(this)).start();
    }

    @Override
    public void onDownloading(int progress) {
        Logger.log("onDownloading progress: " + progress);
    }

    @Override
    public void onDownloadFailed() {
        Logger.log("onDownloadFailed updatedAt: " + configDto.getUpdatedTime() + ",fileUrl" + configDto.getProjectUrl());
    }

}
