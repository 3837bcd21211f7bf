package stubs.cocos;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.fragment.CocosBaseFragment;
import com.syvetor.business.view.FeedAdContainerView;

import unnamed.GamePage;

/**
 * Stand-in host of the Cocos engine (not rebuilt): the game page. Its fragment is the app's GamePage; on create it
 * makes the app's bridge (CocosInterfaceImpl) and binds it to CocosBridgeHandle and the engine stand-in, whose
 * surface view runs queued events on the engine's game thread.
 */
public class CocosGameActivity extends FragmentActivity {

    private GameFragment mGameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commitNow();
        }
        mGameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        if (!mGameFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static class GameFragment extends CocosBaseFragment implements GamePage {

        private FeedAdContainerView mAdContainer;
        private CocosInterfaceImpl mBridge;

        @Override
        protected int layoutResID() {
            return 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            // Unlike Android's GLSurfaceView, whose queueEvent runs the task on its GL render
            // thread, this view hands it to CocosEngine's single cocos-game handler thread, and no
            // renderer is set.
            GLSurfaceView glSurfaceView = new GLSurfaceView(inflater.getContext()) {
                @Override
                public void queueEvent(Runnable r) {
                    CocosEngine.runOnGameThread(r);
                }
            };
            mAdContainer = new FeedAdContainerView(inflater.getContext());
            layout.addView(glSurfaceView);
            layout.addView(mAdContainer);
            mBridge = new CocosInterfaceImpl(this);
            CocosBridgeHandle.bindBridge(mBridge, glSurfaceView);
            CocosEngine.bind(mBridge);
            return layout;
        }

        @Override
        public FeedAdContainerView getAdContainer() {
            return mAdContainer;
        }

        @Override
        public void runOnGameThread(Runnable runnable) {
            CocosEngine.runOnGameThread(runnable);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mBridge.destroy();
            CocosBridgeHandle.recycle();
            CocosEngine.bind(null);
        }
    }
}
