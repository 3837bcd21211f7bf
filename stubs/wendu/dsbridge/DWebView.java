package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Stand-in for DSBridge 2.x's DWebView (the SDK is not served): a WebView with a JS -> native bridge.
 *
 * The page reaches the bridge as the JS object {@value #BRIDGE_NAME}:
 * {@code _dsbridge.call("methodName", JSON.stringify(args))}. The object registered with
 * {@link #setJavascriptInterface(Object)} gets its public {@link JavascriptInterface} method of that name
 * called with the arguments as a JSONObject:
 * <ul>
 * <li>{@code name(JSONObject)}: synchronous, its return value (as a string) is what call(..) returns;</li>
 * <li>{@code name(JSONObject, CompletionHandler)}: asynchronous, chosen when args carries
 * {@value #CALLBACK_KEY} = the name of a global JS function; every answer is sent to the page by evaluating
 * {@code fn(decodeURIComponent("answer"))}, and complete(..) deletes the function afterwards.</li>
 * </ul>
 */
public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";
    public static final String CALLBACK_KEY = "_dscbstub";
    private static final String TAG = "DWebView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object jsb;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    /**
     * Registers the object whose methods the page calls.
     */
    public void setJavascriptInterface(Object object) {
        jsb = object;
    }

    /**
     * Runs a script in the page, on the main thread.
     */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    /**
     * The object the page calls, added with addJavascriptInterface under {@value #BRIDGE_NAME}.
     */
    public class JsBridge {

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            Object target = jsb;
            if (target == null) {
                Log.e(TAG, "no javascript interface set, call dropped: " + methodName);
                return "";
            }
            try {
                JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
                String callback = (String) args.remove(CALLBACK_KEY);
                Class<?> cls = target.getClass();
                Object ret;
                if (callback != null) {
                    Method method = cls.getMethod(methodName, JSONObject.class, CompletionHandler.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                        Log.e(TAG, "method is not a @JavascriptInterface: " + methodName);
                        return "";
                    }
                    ret = method.invoke(target, args, new PageCompletionHandler(callback));
                } else {
                    Method method = cls.getMethod(methodName, JSONObject.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                        Log.e(TAG, "method is not a @JavascriptInterface: " + methodName);
                        return "";
                    }
                    ret = method.invoke(target, args);
                }
                return ret == null ? "" : ret.toString();
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName + " failed", e);
                return "";
            }
        }
    }

    /**
     * Sends the answers of one asynchronous call to the page's callback function.
     */
    private class PageCompletionHandler implements CompletionHandler {

        private final String callback;

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send("", true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean isComplete) {
            String encoded;
            try {
                encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
            } catch (Exception e) {
                encoded = "";
            }
            String script = "try{" + callback + "(decodeURIComponent(\"" + encoded + "\"));"
                    + (isComplete ? "delete window." + callback + ";" : "") + "}catch(e){}";
            evaluateJavascript(script);
        }
    }
}
