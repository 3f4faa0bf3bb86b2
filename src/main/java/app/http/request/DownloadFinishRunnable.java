/*
 * Runs the post-download extraction by passing the fields of its H5DownloadListener to
 * H5CacheManager.unzipProject, so that step can run on its own thread.
 */
package app.http.request;

public class DownloadFinishRunnable implements Runnable {

    public final H5DownloadListener listener;

    public DownloadFinishRunnable(H5DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.unzipProject(listener.context, listener.configDto, listener.downloadFilePath, listener.projectUrl);
    }
}
