/*
 * Turns connectivity broadcasts into EventBus events. Each broadcast reads the active network and
 * posts a NetworkStateEvent to the default EventBus: 0 when a network exists and is available, 1
 * otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.NetworkStateEvent;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes the broadcast to the analytics helper before any handling of its own.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // With no connection up, the active network is null; that takes the else branch and posts
        // 1.
        if (info != null && info.isAvailable()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NetworkStateEvent(0));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NetworkStateEvent(1));
        }
    }
}
