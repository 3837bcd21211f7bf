/*
 * Contract a game-hosting page fulfils beyond CocosFragmentCallback: exposes its feed ad container
 * and queues runnables onto the game thread.
 */
package unnamed;

import com.syvetor.business.view.FeedAdContainerView;

/**
 * 承载 Cocos 游戏的页面：广告容器、游戏线程、宿主 Activity 及返回/生命周期开关
 */
public interface GamePage extends CocosFragmentCallback {

    FeedAdContainerView getAdContainer();

    void runOnGameThread(Runnable runnable);
}
