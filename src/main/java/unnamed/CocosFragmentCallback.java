/*
 * Lets the bridge layer reach a Cocos page's activity, its back-press handling and its
 * resume/pause callback switches.
 */
package unnamed;

import android.app.Activity;

/**
 * Cocos 页面提供给桥接层的开关
 */
public interface CocosFragmentCallback {

    Activity getActivity();

    boolean onBackPressed();

    void enableOnBackPressed(boolean takeOverBackPressed);

    void callbackWhenResumAndPause(boolean callbackWhenResumAndPause);
}
