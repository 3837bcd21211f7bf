package com.syvetor.vipgift.application;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.EventUploader;

public class AdStatistics implements IThirdPartyStatistics {
    @Override
    public void execUpload(Context context, String event, JSONObject param) {
        if (EVENTS.contains(event)) {
            try {
                LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), event + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + param.toString());
                EventUploader.getInstance().upload(param, response -> {
                    LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), response.toString());
                }, error -> {
                    LogUtils.logError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), error);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final List<String> EVENTS = Arrays.asList(
    );
}
