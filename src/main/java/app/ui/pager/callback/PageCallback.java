package app.ui.pager.callback;

/**
 * 页面事件
 */
public interface PageCallback {

    /**
     * 下一个页面
     */
    void onNext();

    /**
     * 上一个页面
     */
    void onPrevious();
}
