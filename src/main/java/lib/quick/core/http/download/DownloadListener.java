package lib.quick.core.http.download;

/**
 * Progress of ConfigManager.download, told on the network thread.
 */
public interface DownloadListener {

    void onDownloadSuccess();

    /**
     * @param progress percent written so far, 0 to 100
     */
    void onDownloading(int progress);

    void onDownloadFailed();
}
