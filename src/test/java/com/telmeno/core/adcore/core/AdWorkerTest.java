/*
 * Checks the order of listener callbacks an AdWorker sends across its life: showing before any
 * load fails, a loaded banner is placed in its container and reports showed and clicked, and after
 * destroy the container is empty and a further show reports nothing.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * A dynamic proxy records the name of each listener method called, in order, and returns null,
     * so no hand-written listener is needed.
     */
    private final IAdListener listener = (IAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IAdListener.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sets the given view as banner container, loads, then drains the main looper so queued load
     * work finishes before the worker is returned.
     */
    private AdWorker load(ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("reward"), params, listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        return worker;
    }

    @Test
    public void aBannerShowsInItsContainerUntilDestroyed() {
        FrameLayout container = new FrameLayout(activity);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("banner"), new AdWorkerParams(), listener);
        // A worker that was never loaded produces onAdShowFailed, the first recorded call.
        worker.show(activity);
        worker = load(container);
        worker.show(activity);
        // Clicking the first child the worker added to the container yields onAdClicked.
        container.getChildAt(0).performClick();
        worker.destroy();
        assertEquals(0, container.getChildCount());
        worker.show(activity);
        // The show after destroy adds no call, so the list ends at onAdClicked.
        assertEquals(List.of("onAdShowFailed", "onAdLoaded", "onAdShowed", "onAdClicked"), calls);
    }
}
