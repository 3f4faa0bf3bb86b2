package app.callback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

/**
 * Empty onResponse lets subclasses override only the callbacks they need.
 */
public abstract class BaseResponseListener implements ResponseCallback {

    @Override
    public void onResponse(ResponseBean responseBean) {
    }
}
