/*
 * Declares a module service that starts an Ali login authorization from an Activity and reports
 * back through a callback, with a fallback implementation that only logs.
 */
package com.telmeno.core.base.services;

import android.app.Activity;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.base.beans.ali.IAliCallback;

import unnamed.BaseService;
import unnamed.IModuleService;
import unnamed.EventReporter;

public interface IAliLoginService extends IModuleService {

    void callAliLoginAuthorize(Activity activity, IAliCallback listener);

    final class EmptyService extends BaseService implements IAliLoginService {
        public static final String ERROR_MSG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        @Override
        public void callAliLoginAuthorize(Activity activity, IAliCallback listener) {
            // Logs ERROR_MSG instead of authorizing; the listener is never invoked, so callers get
            // no callback.
            EventReporter.d(null, ERROR_MSG);
        }
    }
}
