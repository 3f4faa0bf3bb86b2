package app.callback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

/**
 * Empty onErrorResponse lets subclasses override only the callbacks they need.
 */
public abstract class BaseResponseListener implements ResponseCallback {

    @Override
    public void onErrorResponse(ResponseBean responseBean) {
    }
}
