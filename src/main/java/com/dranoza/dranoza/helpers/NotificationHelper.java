/*
 * Builds and posts system notifications on one fixed channel, using the application context. The
 * constructor registers that channel on Android O and later. Callers can post a title and text in
 * one call. They can also take a builder from getNotificationBuilder, customise it, build it and
 * pass the result to the second postNotification. Notifications are keyed by an integer id, which
 * clear also uses to cancel them.
 */
package com.dranoza.dranoza.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

public class NotificationHelper {
    private final Context context;

    /**
     * Every builder targets this channel ID, and on Android O and later a notification is only
     * shown on a registered channel, which is why the constructor registers it first.
     */
    private static final String CHANNEL_ID = "NOTIFICATIONS_GENERAL";

    @Inject public NotificationHelper(@ForApplication Context context) {
        this.context = context;
        // Because the injector does not scope this class, every injection runs the registration
        // again under the same ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    public void postNotification(int notificationId, String title, String text) {
        NotificationCompat.Builder builder = getNotificationBuilder(title, text);

        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with an id that is already showing replaces that notification rather than
        // adding a second one.
        notificationManager.notify(notificationId, builder.build());
    }

    public void postNotification(int notificationId, Notification notification) {
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    public NotificationCompat.Builder getNotificationBuilder(String title, String text) {
        return getNotificationBuilder(title, text, true /*showWhen*/);
    }

    public NotificationCompat.Builder getNotificationBuilder(
            String title,
            String text,
            boolean showWhen) {
        // The launcher bitmap is decoded again for every builder request.
        Bitmap largeIcon =
                BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_car)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentText(text)
                .setShowWhen(showWhen);

        // Every notification built here uses request code 0 and the same launch intent, so the
        // system hands back one shared PendingIntent, and FLAG_UPDATE_CURRENT makes it carry the
        // latest intent's extras.
        builder.setContentIntent(
                PendingIntent.getActivity(context, 0 /*requestCode*/, IntentHelper.LAUNCH_INTENT,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // The builder is returned unbuilt so callers can add to it before passing the built result
        // to postNotification.
        return builder;
    }

    public void clear(int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing does nothing.
        notificationManager.cancel(notificationId);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
