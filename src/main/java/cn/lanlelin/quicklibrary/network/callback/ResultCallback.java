package cn.lanlelin.quicklibrary.network.callback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

/**
 * Told once when a call has ended, whatever its outcome, on the network thread.
 */
public interface ResultCallback {

    void onResult(ResponseBean responseBean);
}
