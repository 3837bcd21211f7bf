/*
 * Lets script code call methods on one bound bridge object by name through reflection.
 * `bindBridge` stores the object and the GL surface in static fields, and `recycle` clears them.
 * `call` parses the JSON argument and picks a one-parameter or two-parameter method depending on
 * whether a callback id was given. It returns the method's result as a string, or "" on any
 * failure. Results sent later through the `CompletionHandler` are URL-encoded, formatted with the
 * callback id into a script, and queued on the GL surface's thread for evaluation.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ActionRecordManager;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {

    /**
     * Shared by every `call`: until `bindBridge` runs, or after `recycle`, `call` returns "".
     */
    private static Object sCocosBridgeObj;
    private static GLSurfaceView sCocos2dxGLSurfaceView;
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void bindBridge(Object cocosBridgeObj, GLSurfaceView glSurfaceView) {
        sCocosBridgeObj = cocosBridgeObj;
        sCocos2dxGLSurfaceView = glSurfaceView;
    }

    /**
     * Invokes the named public method of the bound bridge object by reflection;
     * when callbackId is given, results are sent back to the script through it.
     */
    public static String call(String methodName, String argsJson, String callbackId) {
        if (sCocosBridgeObj == null || TextUtils.isEmpty(methodName)) {
            return "";
        }
        Class<?> cls = sCocosBridgeObj.getClass();
        try {
            // A non-empty callback id means the `(JSONObject, CompletionHandler)` signature is
            // tried first.
            boolean moreParam = !TextUtils.isEmpty(callbackId);
            // Malformed `argsJson` throws here; the outer catch turns that into "".
            JSONObject arg = new JSONObject(argsJson);
            Method method = null;
            if (moreParam) {
                try {
                    // `getDeclaredMethod` only finds methods declared on the object's own class,
                    // not inherited ones.
                    method = cls.getDeclaredMethod(methodName, new Class[]{JSONObject.class, CompletionHandler.class});
                } catch (Exception e) {
                    e.printStackTrace();
                    // 先尝试获取带两个参数的方法，如果发生异常，则反向尝试获取小于两个参数的方法，做兼容
                    method = cls.getDeclaredMethod(methodName, JSONObject.class);
                    // After the fallback, the method is invoked with the argument only, so the
                    // callback id gets no asynchronous result.
                    moreParam = false;
                }
            } else {
                method = cls.getDeclaredMethod(methodName, JSONObject.class);
            }

            // Methods that exist but are not public are refused, with "" returned.
            if (!Modifier.isPublic(method.getModifiers())) {
                return "";
            }
            method.setAccessible(true);
            Object retValue = moreParam ? method.invoke(sCocosBridgeObj, arg, new CompletionHandler() {
                @Override
                public void complete(String retValue) {
                    dispatchResult(retValue, true);
                }

                @Override
                public void complete() {
                    dispatchResult("", true);
                }

                @Override
                public void setProgressData(String value) {
                    dispatchResult(value, false);
                }

                // A null value is sent as ""; the value is URL-encoded before it is formatted with
                // `callbackId` into the script.
                private void dispatchResult(String value, boolean isComplete) {
                    try {
                        String retValue = URLEncoder.encode(value == null ? "" : value, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                .replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        String execJs ;
                        execJs = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), callbackId, retValue);
                        // The surface is read when the result arrives, so results coming after
                        // `recycle` are dropped.
                        if (sCocos2dxGLSurfaceView != null) {
                            // `queueEvent` runs the script on the GL surface's rendering thread,
                            // not the caller's.
                            sCocos2dxGLSurfaceView.queueEvent(()-> {
                                evaluateScript(execJs);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void evaluateScript(String execJs) {
                    ActionRecordManager.getInstance().getCocosService().evaluateScript(execJs);
                }
            }) : method.invoke(sCocosBridgeObj, arg);
            // Void methods return null through reflection, so they yield "".
            if (retValue == null) {
                retValue = "";
            }
            return retValue.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void recycle() {
        // Both must be cleared together; a later `call` returns "" and pending callbacks stop
        // dispatching.
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }
}
