/*
 * Carries the outcome of a request as plain fields: the error code both as an int and as text, a
 * description, the request and response headers, the returned data, the full JSON text and a
 * separate server-side code. Every field is public and also has a direct getter and setter with no
 * validation, and nothing links the int and string forms of the code, so setting one leaves the
 * other unchanged.
 */
package cn.lanlelin.quicklibrary.custom.http;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 系统标准返回码和错误描述结构。
 */
public class ResponseBean extends BaseModel {
    /**
     * Static factory returning a new instance on each call; the int code starts at zero and every
     * string field at null, so a result with no code set reads as errorCode 0.
     */
    public static ResponseBean create() {
        return new ResponseBean();
    }

    /**
     * 错误码（int格式）
     */
    public int errorCode;

    /**
     * 错误码（字符串格式）
     */
    public String errorCodeStr;

    /**
     * 错误描述
     */
    public String errorDesc;

    /**
     * 请求头
     */
    public String requestHeader;

    /**
     * 响应头
     */
    public String responseHeader;

    /**
     * 服务器返回数据
     */
    public String resultData;

    /**
     * 服务器返回完整JSON数据
     */
    public String resultJson;

    /**
     * 服务端返回的错误码
     */
    public String serverErrorCode;


    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeStr() {
        return errorCodeStr;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public String getResultData() {
        return resultData;
    }

    public String getResultJson() { return resultJson; }

    public String getServerErrorCode() {
        return serverErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeStr(String errorCodeStr) {
        this.errorCodeStr = errorCodeStr;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setResultJson(String resultJson) { this.resultJson = resultJson; }

    public void setServerErrorCode(String serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }
}
