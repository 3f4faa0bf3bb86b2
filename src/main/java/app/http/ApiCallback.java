/*
 * Turns the untyped response callback into typed hooks: every success first reaches onRawResponse,
 * then a null result goes to onEmpty, and any other result is cast to the response wrapper so that
 * onData receives its data field.
 */
package app.http;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;

import xyz.zendenor.happytribe.data.model.AppResponseDto;

public abstract class ApiCallback<T> implements ResponseCallback {
    @Override
    public void onErrorResponse(ResponseBean errorBean) {
    }

    @Override
    public void onSuccessResponse(Object result) {
        onRawResponse(result);
        if (result == null) {
            onEmpty();
            return;
        }
        AppResponseDto<T> apiResult = (AppResponseDto<T>) result;
        onData(apiResult.data);
    }

    public void onRawResponse(Object result) {

    }

    public void onEmpty() {

    }

    public abstract void onData(T data);
}
