/*
 * Base class for bridge objects that hold a game page. getActivity returns null once destroy has
 * cleared the page, so subclasses should check for null after teardown.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import unnamed.GamePage;

/**
 * 持有游戏页面的桥接对象基类
 */
public abstract class BaseCocosBridge {

    protected GamePage mGamePage;

    public BaseCocosBridge(GamePage gamePage) {
        this.mGamePage = gamePage;
    }

    public Activity getActivity() {
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    public void destroy() {
        mGamePage = null;
    }
}
