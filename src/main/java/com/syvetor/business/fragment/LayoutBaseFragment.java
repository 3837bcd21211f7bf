/*
 * Base fragment that inflates the layout id given by subclasses. It runs lazyFetchData each time
 * it resumes, and also when it is selected while already resumed. The host activity is kept from
 * onAttach until onDetach, with getActivity as the fallback. Empty hooks let a host forward back
 * presses, focus changes, restarts and pull-back events.
 */
package com.syvetor.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 以布局创建页面的基础fragment，支持懒加载，并接收宿主activity转发的事件
 */
public abstract class LayoutBaseFragment extends Fragment {

    /**
     * 页面是否已被选中（非懒加载时创建即选中）
     */
    protected boolean hasSelect = true;

    /**
     * Cleared in onDetach so the fragment does not hold its activity after detaching.
     */
    private Activity mHostActivity;

    protected abstract int layoutResID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mHostActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResID(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so lazyFetchData overrides must tolerate
        // repeated calls.
        lazyLoadProxyFragmentOnResume();
    }

    public Activity getHostActivity() {
        return mHostActivity != null ? mHostActivity : getActivity();
    }

    /**
     * 页面可见时触发懒加载
     */
    protected void lazyLoadProxyFragmentOnResume() {
        lazyFetchData();
    }

    /**
     * 懒加载数据，子类覆写
     */
    protected void lazyFetchData() {
    }

    /**
     * 页面被选中
     */
    public void onSelected() {
        hasSelect = true;
        // When not resumed, nothing loads now; the next onResume triggers the fetch.
        if (isResumed()) {
            lazyLoadProxyFragmentOnResume();
        }
    }

    /**
     * 执行事件记录
     */
    protected void runRecordAction(Runnable action) {
        // Skips the action when the fragment is not added, for example after it has been removed.
        if (action != null && isAdded()) {
            action.run();
        }
    }

    /**
     * @return true 已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRestart() {
    }

    public void onPullBack() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHostActivity = null;
    }
}
