/*
 * Acts as a pass-through screen: it packs the type and optional param fields into a JSON object,
 * hands the serialized string to SceneAdLauncher and closes at once.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecryptor;

import unnamed.SceneAdLauncher;

public class SenceAdLaunchActivity extends BaseActivity {

    protected String type;

    protected String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
        if (!TextUtils.isEmpty(param)) {
            // param must hold JSON object text. parseObject nests it as an object rather than a
            // quoted string, and malformed text throws here before the launch happens.
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), JSONObject.parseObject(param));
        }
        SceneAdLauncher.launch(getApplicationContext(), jsonObject.toString());
        finish();
    }

}
