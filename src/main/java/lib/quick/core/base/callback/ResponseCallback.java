package lib.quick.core.base.callback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

/**
 * The caller's end of a request: the reply parsed into the request's type, or the error. The
 * request library calls it on the main thread.
 */
public interface ResponseCallback<T> {

    void onSuccessResponse(T response);

    void onErrorResponse(ResponseBean responseBean);
}
