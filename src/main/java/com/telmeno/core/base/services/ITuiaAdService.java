/*
 * Declares a module service that launches a Tuia ad for a user and scene path and creates its ad
 * source, with an empty fallback implementation.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.base.common.ad.SceneAdPath;

import unnamed.BaseService;
import unnamed.IModuleService;

public interface ITuiaAdService extends IModuleService {
    void launchTuia(Context context, String tuiaId, int uid, SceneAdPath path);

    Object generateTuiaFoxAdSource();
    final class EmptyService extends BaseService implements ITuiaAdService {
        public static final String ERROR_MSG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        @Override
        public Object generateTuiaFoxAdSource() {
            // Returns a new plain Object, so callers still get a non-null value.
            return new Object();
        }

        /**
         * Ignores all arguments; no ad is launched.
         */
        @Override
        public void launchTuia(Context context, String tuiaId, int uid, SceneAdPath path) {
        }
    }
}
