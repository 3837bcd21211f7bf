/*
 * Account contract for the logged-in user, resolved through the module service lookup, covering
 * Ali binding, user info and logout.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserInfo;

import unnamed.IModuleService;

/**
 * 当前登录用户的账号服务
 */
public interface IUserService extends IModuleService {

    boolean hasBindAliInfo();

    WxUserInfo getWxUserInfo();

    void saveAliInfoToAccount(String aliUserId);

    void logout();
}
