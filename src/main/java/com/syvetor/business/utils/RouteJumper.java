/*
 * Starts a page by parsing the route string into a Uri and handing it to ARouter, which navigates
 * from the given context.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按路由串（路径或带参数的URI）跳转页面
 */
public class RouteJumper {

    public static void jump(String route, Context context) {
        ARouter.getInstance().build(Uri.parse(route)).navigation(context);
    }
}
