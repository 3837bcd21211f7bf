package com.syvetor.business.cocos.feed_display_support;

import org.json.JSONObject;

/**
 * 广告加载结果回调，json 中带广告位 position 和状态 status
 */
public interface AdSupportCallback {

    void onLoad(JSONObject result);

    void onError(JSONObject result);
}
