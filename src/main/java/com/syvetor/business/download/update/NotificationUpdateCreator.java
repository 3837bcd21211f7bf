/*
 * Asks the user to update by posting a notification and returning null from createDialog instead
 * of a dialog. It registers a non-exported receiver for two in-package broadcast actions, posts an
 * auto-cancelling notification whose tap and swipe-away send them, and records the update info
 * from the base class. The receiver calls onConfirm for the one action it checks and onCancel
 * otherwise, then unregisters itself and clears the notification.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseUpdateDialogCreator;
import unnamed.UpdateInfo;

/**
 *
 *  background notification requestUpdate Dialog
 */

public class NotificationUpdateCreator extends BaseUpdateDialogCreator {


    /**
     * Random id chosen when posting and kept for the receiver's cancel; a new createDialog on the
     * same instance overwrites it.
     */
    int notificationId;
    NotificationManager notificationManager;
    private RequestUpdateReceiver updateReceiver;
    /**
     * These actions must match between the notification's intents and the receiver's filter.
     */
    private static final String contentAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String deleteAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private UpdateInfo pendingUpdate;

    @Override
    public Dialog createDialog(Activity activity) {
        updateReceiver = new RequestUpdateReceiver();
        // Registered on the application context before posting, so a tap can't arrive while
        // nothing is listening.
        registerReceiver(activity.getApplicationContext());
        showNotification(activity);
        // Captures the base class's update info at request time, after the notification is out.
        this.pendingUpdate = getUpdateInfo();
        return null;
    }

    private void showNotification(Context context) {
        // The service name, title and text below all come from the decryptor.
        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setContentText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context));
        Notification notification = builder.build();
        // A fresh random id keeps this notification from replacing another one the app has posted.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);

        // 通知发出后上报推送统计
        PushAutoTrackHelper.onNotify(notificationManager,notificationId, notification);
    }

    private PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(deleteAction);
        intent.setPackage(context.getPackageName());
        // The hook calls around getBroadcast report to push analytics; both PendingIntents share
        // request code 100 but have different actions, so FLAG_CANCEL_CURRENT keeps them apart.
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

    private void registerReceiver(Context context) {
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(contentAction);
        receiverFilter.addAction(deleteAction);
        // Not exported, so only broadcasts from this app reach it, matching the package set on
        // both intents.
        ContextCompat.registerReceiver(context, updateReceiver, receiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(updateReceiver);
    }

    public class RequestUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            System.out.println(intent);
            // Unregistering at once means only the first broadcast is handled.
            unregisterReceiver(context);

            // An action equal to the decrypted string confirms; every other action, the delete one
            // included, cancels.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirm();
            } else {
                onCancel();
            }
            // Clears the notification on both paths; an id that is already gone is ignored.
            notificationManager.cancel(notificationId);
        }
    }
}
