package cn.lanlelin.quicklibrary.core.callback;

/**
 * Descriptions the response callbacks put into ResponseBean.errorDesc.
 */
public class ErrorMessages {

    /** The call failed: no connection, timeout, or a page instead of data. */
    public static final String REQUEST_FAILED = "网络请求失败，请稍后重试";

    /** Code 10000: the call succeeded and the body was empty. */
    public static final String EMPTY_RESPONSE = "服务器返回数据为空";

    public static final String NO_NETWORK = "网络未连接，请检查网络设置";
}
