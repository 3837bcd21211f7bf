/*
 * Keeps the bound Ali user id in a private preferences file, which the binding check and user info
 * read and logout wipes.
 */
package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telmeno.core.base.beans.wx.WxUserInfo;

import unnamed.BaseService;

/**
 * 用户账号服务：账号数据保存在本地
 */
public class UserService extends BaseService implements IUserService {
    private static final String PREFS_NAME = "core_user";
    private static final String KEY_ALI_USER_ID = "ali_user_id";

    /**
     * Set in init; ServiceLocator.get calls init before it returns the service.
     */
    private SharedPreferences prefs;

    @Override
    public void init(Application application) {
        super.init(application);
        prefs = mApplication.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean hasBindAliInfo() {
        // An empty id counts as unbound, just like a missing one.
        return !TextUtils.isEmpty(prefs.getString(KEY_ALI_USER_ID, null));
    }

    @Override
    public WxUserInfo getWxUserInfo() {
        WxUserInfo userInfo = new WxUserInfo();
        userInfo.setAliUserId(prefs.getString(KEY_ALI_USER_ID, null));
        return userInfo;
    }

    @Override
    public void saveAliInfoToAccount(String aliUserId) {
        prefs.edit().putString(KEY_ALI_USER_ID, aliUserId).apply();
    }

    @Override
    public void logout() {
        // Clears every key in the file, not only the Ali id.
        prefs.edit().clear().apply();
    }
}
