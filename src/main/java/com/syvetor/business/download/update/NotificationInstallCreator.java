/*
 * Asks the user to install by posting a notification instead of showing a dialog, so createDialog
 * returns null. It registers a non-exported receiver for two in-package broadcast actions, then
 * posts a notification whose tap and swipe-away send those broadcasts. The receiver calls
 * onConfirm for the one action it checks and onCancel for the other, then unregisters itself and
 * removes the notification. Receiver, manager and id live in fields between createDialog and the
 * broadcast, so a second createDialog on the same instance replaces them.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseInstallDialogCreator;

/**
 *
 *  background notification requestInstall Dialog
 */

public class NotificationInstallCreator extends BaseInstallDialogCreator {


    /**
     * Channel id and name are only used on API 26 and up.
     */
    private static final String channelId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * The same two actions are put on the notification's intents and in the receiver's filter, so
     * they must stay identical.
     */
    private static final String contentAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String deleteAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Random id chosen when posting and kept so the receiver can cancel this exact notification.
     */
    private int notificationId;
    private NotificationManager notificationManager;

    private RequestInstallReceiver installReceiver;

    @Override
    public Dialog createDialog(Activity activity) {
        // The receiver is registered before the notification is posted, so no tap can come before
        // it listens; the application context keeps it apart from the activity's lifecycle.
        installReceiver = new RequestInstallReceiver();
        registerReceiver(activity.getApplicationContext());
        showNotification(activity);
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        // Picks the colored or white small icon according to NetworkUtils2.useColoredSmallIcon().
        int contentIcon = NetworkUtils2.useColoredSmallIcon() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;

        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(AppUtils2.getAppName(context, context.getPackageName()))
                .setContentText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setSmallIcon(contentIcon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context))
                .setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the channel sets sound and vibration instead, so both are switched
            // off on it as well.
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[0]);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();

        int networkType = NetworkUtils2.getNetworkType();
        if (networkType == NetworkUtils2.TYPE_5G) {
            // Plain assignment replaces every flag the builder set, so auto-cancel ends up on in
            // both branches even though the builder asked for false; only on 5G is it also
            // ongoing.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // A fresh random id each time keeps this notification from replacing an earlier one posted
        // by the app.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);

        // 通知发出后上报推送统计
        PushAutoTrackHelper.onNotify(notificationManager,notificationId, notification);
    }

    private PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(deleteAction);
        intent.setPackage(context.getPackageName());
        // The hook calls before and after getBroadcast hand the intent and result to push
        // analytics; both PendingIntents use request code 100 but differ in action, so
        // FLAG_CANCEL_CURRENT here does not cancel the content one.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    private PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(contentAction);
        intent.setPackage(context.getPackageName());
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    /**
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, which matches the package set
     * on both intents.
     */
    private void registerReceiver(Context context) {
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(contentAction);
        receiverFilter.addAction(deleteAction);
        ContextCompat.registerReceiver(context, installReceiver, receiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(installReceiver);
    }

    public class RequestInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first makes the receiver handle only the first broadcast, whichever
            // action it carries.
            unregisterReceiver(context);

            // Only an action equal to the decrypted string counts as confirm; any other broadcast,
            // the delete action included, cancels the request.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirm();
            } else {
                onCancel();
            }
            // Removes the notification on both paths; cancelling an id that is already gone does
            // nothing.
            notificationManager.cancel(notificationId);
        }
    }
}
