/*
 * Receives the OkHttp result of one request and turns it into a ResponseBean plus a parsed object.
 * Each path fills the shared responseBean and hands it to handleError or notifySuccess, which post
 * to responseInterface through AppContext's handler. onRequestFinished then passes the same bean
 * to the ResultCallback on the calling thread. A successful body may be decrypted, is checked for
 * HTML, and is routed by its first character and by a JSON code field. A failed response gets its
 * error text from the status and body. Toasts and login-expiry listeners are also posted through
 * the handler.
 */
package app.helper;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.core.callback.ErrorMessages;
import lib.base.app.loading.RequestManager;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import lib.quick.core.http.ConfigManager;
import cn.lanlelin.quicklibrary.network.RequestLogUtil;
import cn.lanlelin.quicklibrary.network.callback.ResultCallback;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import security.crypto.ResponseDecryptor;
import security.crypto.UrlFilter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能描述：OkHttp 异步请求回调 用于处理请求结果
 */
public class ResponseCallback implements Callback {

     /**
      * Target type handed to GsonUtil whenever a body is parsed.
      */
     public final Type responseType;

     /**
      * Set to null when the tag check fails, so any posted delivery that runs afterwards finds it
      * null and does nothing.
      */
     public lib.quick.core.base.callback.ResponseCallback responseInterface;
     public final ResultCallback callback;

     public final String requestTag;

     /**
      * One bean per callback object; every path writes into it and onRequestFinished hands it
      * over, so each instance serves a single request.
      */
     public final ResponseBean responseBean = new ResponseBean();

     /**
      * Both flags default to true, but the constructor always overwrites them.
      */
     public boolean toastOnSuccess = true;
     public boolean toastOnError = true;


     /**
      * requestTag decides, through isTagInvalid, whether results are delivered to
      * responseInterface at all.
      */
     public ResponseCallback(String requestTag, lib.quick.core.base.callback.ResponseCallback responseInterface, Type type, ResultCallback resultCallback, boolean toastOnSuccess, boolean toastOnError) {
          this.responseInterface = responseInterface;
          this.responseType = type;
          this.callback = resultCallback;
          this.toastOnSuccess = toastOnSuccess;
          this.toastOnError = toastOnError;
          this.requestTag = requestTag;
     }

     @Override
     public void onFailure(Call call, final IOException e) {
          // A cancelled call gets code 10006 and no toast. Any other failure gets code 10003 and
          // shows a toast only when toastOnError is set.
          if (call.isCanceled()) { // 请求被取消是返回的键值对的错误提示
               responseBean.setErrorCode(10006);
               responseBean.setErrorDesc("用户主动取消接口请求");
          } else {
               if (toastOnError) {
                    ToastUtil.show(AppContext.getContext(), ErrorMessages.REQUEST_FAILED);
               }

               responseBean.setErrorCode(10003);
               responseBean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
          }

          // Error delivery is posted, while onRequestFinished runs at once on this thread. The
          // ResultCallback may therefore see the bean before responseInterface does.
          handleError(responseBean);
          onRequestFinished();
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
          String json;

          String lastTime = response.header("version_time");
          if (!TextUtils.isEmpty(lastTime)) {
               // The stored time only moves forward. For example, with 100 saved, a header of 120
               // stores 120, while a header of 90 leaves 100.
               Long newLastTime = Long.valueOf(lastTime);
               Long oldLastTime = PrefHelper.getLastVersionTime();
               if (newLastTime > oldLastTime) {
                    PrefHelper.setLastVersionTime(newLastTime);
               }

               Logger.info(String.format("%s lastTime: version_time: ", response.request().url(), newLastTime, oldLastTime));
          }

          // The body is read once into str, which every later branch uses, including error
          // logging.
          String str = response.body().string();
          if (response.isSuccessful()) {
               String url = call.request().url().toString();
               boolean isExclude = UrlFilter.getInstance().isExcluded(url);
               // The body is decrypted only when a token is set and the URL is not excluded;
               // otherwise the trimmed text is used as is. A null or empty body becomes "" before
               // either path.
               if (TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getToken()) || isExclude) {
                    json = !TextUtils.isEmpty(str) ? str.trim() : "";
               } else {
                    json = ResponseDecryptor.decrypt(!TextUtils.isEmpty(str) ? str.trim() : "");
               }

               // An empty result counts as success with a null object. Code 10000 is set and
               // notifySuccess(null) is posted, not handleError.
               if (TextUtils.isEmpty(json)) {
                    responseBean.setErrorCode(10000);
                    responseBean.setErrorDesc(ErrorMessages.EMPTY_RESPONSE);
                    responseBean.setResultJson(json);
                    notifySuccess(null);// 请求成功，服务端返回空
               } else {
                    // A body starting with an HTML or script tag, in any letter case, is reported
                    // as failure 10003 instead of being parsed.
                    if (isHtml(json)) {
                         responseBean.setErrorCode(10003);
                         responseBean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
                         responseBean.setResultJson(json);
                         handleError(responseBean);
                    } else {
                         // These are defaults; the error branch of handleJsonResponse puts the
                         // reply's msg in the description.
                         responseBean.setErrorCode(10000);
                         responseBean.setErrorDesc(ErrorMessages.EMPTY_RESPONSE);
                         try {
                              // nextValue re-serialises valid JSON, so resultJson holds its
                              // normalised form. If the text is not JSON, resultJson is left
                              // unchanged and processing still continues below.
                              Object jsonObject = new JSONTokener(json).nextValue();
                              responseBean.setResultJson(jsonObject.toString());
                         } catch (JSONException e) {
                              Logger.error(e);
                         }

                         // The URL string fills dispatchResponse's requestTag parameter, so
                         // GsonUtil receives the URL as its tag.
                         dispatchResponse(response, null, json, url);
                    }
               }
          } else {
               logResponse(response, str);
               String errorMsg;
               // A 401 response also fires the login-expiry listeners. A 404 response keeps only
               // the text "404". Any other status takes its text from parseErrorMessage, or from
               // the status message when the body is empty.
               if (response.code() == 401) {
                    errorMsg = TextUtils.isEmpty(str) ? "请登录" : str.trim();
                    responseBean.setErrorCode(response.code());
                    responseBean.setErrorDesc(errorMsg);
                    responseBean.setResultJson(str);
                    notifyListeners();
               } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    responseBean.setErrorCode(response.code());
                    responseBean.setErrorDesc("404");
               } else {
                    errorMsg = TextUtils.isEmpty(str) ? response.message() : parseErrorMessage(str, response);
                    responseBean.setErrorCode(response.code());
                    responseBean.setErrorDesc(errorMsg);
               }

               // The toast reads errorDesc when the runnable runs; each of the three status
               // branches above sets it first.
               AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                         String errorDesc = responseBean.getErrorDesc();
                         if (!TextUtils.isEmpty(errorDesc) && toastOnError) {
                              ToastUtil.show(AppContext.getContext(), errorDesc);
                         }
                    }
               });

               handleError(responseBean);
          }

          onRequestFinished();
     }

     /**
      * 通知监听器
      */
     public final void notifyListeners() {
          // The list is fetched now but walked later, when the posted runnable runs; null entries
          // are skipped.
          List<AppContext.LoginStateListener> listeners = AppContext.getLoginStateListeners();
          AppContext.getHandler().post(new Runnable() {
               @Override
               public void run() {
                    for (AppContext.LoginStateListener listener : listeners) {
                         if (listener != null) {
                              listener.onLoginExpired();
                         }
                    }
               }
          });
     }

     public final void dispatchResponse(Response response, Object tag, String json, String requestTag) {
          // An object goes through the code check in handleJsonResponse. An array, or any other
          // text, is parsed straight to responseType and reported as success.
          if (json.startsWith("{")) {
               handleJsonResponse(response, json, responseType, requestTag);
          } else if (json.startsWith("[")) {
               Object mObject = parseData(json, responseType, requestTag);
               responseBean.setResultData(json);
               notifySuccess(mObject);
          } else {
               Object mObject = parseData(json, responseType, requestTag);
               responseBean.setResultData(json);
               notifySuccess(mObject);
          }
     }

     public final boolean isHtml(String json) {
          // Lower-casing makes the match case-insensitive, so "<HTML>" and "<!DOCTYPE html>" both
          // count. Leading whitespace still prevents a match.
          String str = json.toLowerCase();
          return (str.startsWith("<html") || str.startsWith("<!doctype html") ||
                          str.startsWith("<script"));
     }

     // 解析服务端返回的错误描述
     public final String parseErrorMessage(String errorData, Response response) {
          String errorDesc = null;

          // Side effect: an error body that parses as JSON is stored as resultJson before the
          // message is picked.
          try {
               Object jsonObject = new JSONTokener(errorData).nextValue();
               responseBean.setResultJson(jsonObject.toString());
          } catch (JSONException e) {
               Logger.error(e);
          }

          // The substring test is only a pre-check, and the keys below are tried as "Message",
          // then "message", then "res_msg". For example, {"error":"no message"} passes the test
          // but has none of these keys, so null is returned and no toast appears.
          if (errorData.contains("message") || errorData.contains("Message") || errorData.contains("res_msg")) {
               try {
                    JSONObject jo = new JSONObject(errorData);
                    if (jo.has("Message")) {
                         errorDesc = jo.getString("Message");
                    } else if (jo.has("message")) {
                         errorDesc = jo.getString("message");
                    } else if (jo.has("res_msg")) {
                         errorDesc = jo.getString("res_msg");
                    }
               } catch (JSONException e) {
                    Logger.error(e);
                    e.printStackTrace();
                    Logger.info("dealErrorData: " + e);
               }
          } else if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
               errorDesc = String.valueOf(response.code());
          } else if (response.code() >= HttpURLConnection.HTTP_MULT_CHOICE && response.code() < HttpURLConnection.HTTP_INTERNAL_ERROR) {
               errorDesc = response.message();
          } else if (isHtml(errorData)) {
               errorDesc = ErrorMessages.REQUEST_FAILED;
          } else {
               errorDesc = errorData;
          }

          return errorDesc;
     }

     /**
      * Writes the URL, then the request log when non-empty, then the body to the log file. Any
      * exception while logging is caught here, so it does not reach response handling.
      */
     public final void logResponse(Response apiResponse, String resultStr) {
          try {
               StringBuffer responseBuf = new StringBuffer();
               String requestLog = RequestLogUtil.getRequestLog(apiResponse.request());
               responseBuf.append(apiResponse.request().url().toString());
               responseBuf.append("\n");
               if (!TextUtils.isEmpty(requestLog)) {
                    responseBuf.append(requestLog);
                    responseBuf.append("\n");
               }

               responseBuf.append(resultStr);
               LogFileWriter.write(responseBuf.toString());
               responseBuf.delete(0, responseBuf.length());
          } catch (Exception e) {
          }
     }

     // 解析由服务端返回的 JSON 数据
     public final Object handleJsonResponse(Response response, String resultStr, Type type, String requestTag) {
          // Returns the parsed object on success, or null for error codes, code 1011 and JSON
          // failures. dispatchResponse does not use the return value.
          Object mObject = null;

          try {
               JSONObject jo = new JSONObject(resultStr);
               // 请求接口时服务端没有返回错误码和错误描述 直接把返回的数据转化为model
               if (!jo.has("code")) {
                    mObject = parseData(resultStr, type, requestTag);
                    responseBean.setResultData(resultStr);
                    notifySuccess(mObject); // 请求成功，服务端返回非空
               } else {
                    // 如果请求成功 即响应代码为 0 则把返回的数据转化为model
                    int responseCode = jo.getInt("code");
                    if (responseCode == 0) {
                         mObject = parseData(resultStr, type, requestTag);
                         responseBean.setResultData(resultStr);
                         notifySuccess(mObject); // 请求成功，服务端返回非空
                    } else if (responseCode == 1011) {
                         String errorDesc = extractMessage(jo);
                         notifyListeners();
                         responseBean.setErrorCode(responseCode);
                         responseBean.setErrorDesc("请登录");
                         AppContext.getHandler().post(new Runnable() {
                              @Override
                              public void run() {
                                   if (!TextUtils.isEmpty(errorDesc) && toastOnError) {
                                        ToastUtil.show(AppContext.getContext(), errorDesc);
                                   }
                              }
                         });

                         handleError(responseBean);
                    } else {
                         // 服务端返回错误码
                         String errorDesc = extractMessage(jo);
                         // Unlike 1011, this branch keeps the raw body as resultData, puts the msg
                         // into both the description and the code string, and writes the body to
                         // the log file.
                         responseBean.setResultData(resultStr);
                         responseBean.setErrorCode(responseCode);
                         responseBean.setErrorDesc(errorDesc);
                         responseBean.setErrorCodeStr(extractMessage(jo));
                         handleError(responseBean);

                         logResponse(response, resultStr);
                    }

                    // This runs after the branches above. A msg is toasted under toastOnSuccess
                    // for code 0 and under toastOnError for other codes except 1011, which is
                    // toasted above.
                    String errorDesc = extractMessage(jo);
                    if (!TextUtils.isEmpty(errorDesc)) {
                         if (responseCode == 0) {
                              if (toastOnSuccess) {
                                   ToastUtil.show(AppContext.getContext(), errorDesc);
                              }
                         } else if (toastOnError && responseCode != 1011) {
                              ToastUtil.show(AppContext.getContext(), errorDesc);
                         }
                    }
               }
          } catch (JSONException e) {
               // Text that starts with "{" but is not a valid object, or whose code is not
               // numeric, ends here. Neither success nor error is posted, so only
               // onRequestFinished reports the bean.
               Logger.error(e);
               Logger.info("dealRestfulData : " + e + "\n" + requestTag);
          }

          return mObject;
     }

     public final Object parseData(String resultStr, Type type, String requestTag) {
          return GsonUtil.fromJson(resultStr, type, requestTag);
     }

     public final String extractMessage(JSONObject jo) {
          try {
               // Returns null when msg is missing, empty, or the literal text "null", so callers
               // need a single isEmpty check. For example, {"msg":"null"} gives null and
               // {"msg":"ok"} gives "ok".
               if (jo.has("msg")) {
                    String message = jo.getString("msg");
                    if (!TextUtils.isEmpty(message)) {
                         if ("null".equals(message)) {
                              message = null;
                         }
                    } else {
                         message = null;
                    }

                    return message;
               }
          } catch (JSONException e) {
               e.printStackTrace();
          }
          return null;
     }

     public final void notifySuccess(final Object mObject) {
          // If the tag is neither whitelisted nor contains the base URL, responseInterface is
          // dropped and RequestManager.cancelAll is called instead of delivering. Otherwise the
          // result is posted, and the interface is checked for null when the runnable runs.
          if (isTagInvalid(requestTag)) {
               this.responseInterface = null;
               Logger.info("successHandler responseInterface = null requestTag: " + requestTag);
               RequestManager.cancelAll();
          } else {
               AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                         if (responseInterface != null) {
                              responseInterface.onSuccessResponse(mObject);
                         }
                    }
               });
          }
     }

     public final void handleError(final ResponseBean bean) {
          // Applies the same tag rule as notifySuccess, here to error delivery.
          if (isTagInvalid(requestTag)) {
               this.responseInterface = null;
               Logger.info("errorHandler responseInterface = null requestTag: " + requestTag);
               RequestManager.cancelAll();
          } else {
               AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                         if (responseInterface != null) {
                              responseInterface.onErrorResponse(bean);
                         }
                    }
               });
          }
     }

     // 判断请求的 Tag 是否无效
     public final boolean isTagInvalid(String tag) {
          // A tag is valid if it is whitelisted or contains the base URL; for example, a full
          // request URL under that base passes.
          return !ApiWhitelist.getInstance().isWhitelisted(tag) && !tag.contains(AppContext.getBaseUrl().toString());
     }

     public final void onRequestFinished() {
          // Runs on whichever thread calls it, not through the handler.
          callback.onResult(responseBean);
     }
}
