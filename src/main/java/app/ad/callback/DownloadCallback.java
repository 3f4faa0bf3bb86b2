/*
 * Listener for the life of one download: start, progress, pause, then finish or failure, and
 * finally install. Each download event carries a long identity that ties together the events of
 * one download, while install reports only the name and path.
 */
package app.ad.callback;

public interface DownloadCallback {

    /**
     * 开始下载
     * @param identity 唯一标识
     */
    void onDownloadStart(long identity, long length, String url, String name);

    /**
     * 进度
     */
    void onDownloadUpdate(long identity, long length, String url, String name);

    /**
     * 暂停下载
     */
    void onDownloadPause(long identity, long length, String url, String name);

    /**
     * 完成
     */
    void onDownloadFinish(long identity, String path, String name);

    /**
     * 安装完成
     */
    void onInstalled(String name, String path);

    /**
     * 下载失败
     */
    void onDownloadFail(long identity, long length, String url, String name);

}
