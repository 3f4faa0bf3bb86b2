package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served here): a WebView that lets page
 * scripts call the {@link JavascriptInterface} methods of Java objects registered under a
 * namespace. A page calls window._dsbridge.call("namespace.method", argsJson), where argsJson is
 * {"data": argument}; the method (taking one Object argument, or none) runs on the bridge thread
 * and the answer is the JSON text {"code": 0, "data": result}, or {"code": -1} when no such method
 * exists. A method taking the argument and a {@link CompletionHandler} answers later: argsJson
 * then names the page's callback function under "_dscbstub", and complete(result) runs
 * callback({"code": 0, "data": result}) in the page on the main thread. The null namespace is the
 * empty one, whose methods are called by bare name.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /** The object the page scripts reach as window._dsbridge. */
    private final class Bridge {

        @JavascriptInterface
        public String call(String name, String argsJson) {
            int dot = name.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", -1);
                if (target != null) {
                    JSONObject args = argsJson == null ? new JSONObject() : new JSONObject(argsJson);
                    Object arg = args.opt("data");
                    for (Method method : target.getClass().getMethods()) {
                        if (!method.getName().equals(methodName)
                                || !method.isAnnotationPresent(JavascriptInterface.class)) {
                            continue;
                        }
                        Class<?>[] types = method.getParameterTypes();
                        if (types.length == 1 && types[0] == Object.class) {
                            answer.put("code", 0).put("data", method.invoke(target, arg));
                        } else if (types.length == 2 && types[0] == Object.class
                                && types[1] == CompletionHandler.class) {
                            method.invoke(target, arg, new Completion(args.optString("_dscbstub")));
                            answer.put("code", 0);
                        } else if (types.length == 0) {
                            answer.put("code", 0).put("data", method.invoke(target));
                        } else {
                            continue;
                        }
                        break;
                    }
                }
            } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
                return "{\"code\":-1}";
            }
            return answer.toString();
        }
    }

    /** Hands an asynchronous answer to the page's callback function. */
    private final class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(final Object result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String answer = new JSONObject().put("code", 0).put("data", result).toString();
                        evaluateJavascript(callback + "(" + answer + ");delete window." + callback + ";", null);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
        }
    }
}
