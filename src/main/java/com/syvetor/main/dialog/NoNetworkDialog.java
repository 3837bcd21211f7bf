/*
 * A shared, non-cancelable dialog shown while the network is down, collecting the RefreshListener
 * of every caller that hit the failure. Only a call made while the list is empty creates and shows
 * a dialog; later calls just add their listener. When the network returns or the refresh icon is
 * tapped, every collected listener is notified once, the list is cleared and the dialog is
 * dismissed, which also unregisters its network listener.
 */
package com.syvetor.main.dialog;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.business.dialog.AnimationDialog;
import com.syvetor.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MainThreadHelper;
import unnamed.RefreshListener;

public class NoNetworkDialog extends AnimationDialog implements NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Static, so it is shared by all dialog instances; an empty list means no dialog is pending.
     */
    private static List<RefreshListener> refreshListeners = Collections.synchronizedList(new ArrayList<>());

    public NoNetworkDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Each instance registers here and unregisters in dismiss, so onConnected reaches it only
        // until it is dismissed.
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    public static synchronized void showNoNetworkDialog(Context context, RefreshListener refreshListener) {
        // The list is checked before adding, so two calls in a row, such as two failed requests,
        // produce one dialog and two listeners.
        if (refreshListeners.isEmpty()) {
            MainThreadHelper.post(() -> {
                NoNetworkDialog noNetDialog = new NoNetworkDialog(context);
                noNetDialog.show();
            });
        }
        refreshListeners.add(refreshListener);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_no_network_dialog;
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_refresh).setOnClickListener((View view) -> {
            // Tapping refresh is handled like a reconnect, with null as the network type.
            onConnected(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Locks the class, like the static synchronized show method, so no listener can be added
        // between notifying and clearing.
        synchronized (NoNetworkDialog.class) {
            for (RefreshListener refreshListener : refreshListeners) {
                refreshListener.onClickRefresh();
            }
            refreshListeners.clear();
            // Posted so that dismissal runs on the main thread, whichever thread delivers
            // onConnected.
            MainThreadHelper.post(this::dismiss);
        }
    }

    @Override
    public void onDisconnected() {

    }
}
