/*
 * Receives a page state value each time it changes.
 */
package app.ui.pager.callback;

public interface PageStateListener {
    /**
     * 回调页面状态
     */
    void onStateChanged(int state);


}
