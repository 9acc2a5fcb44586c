// Stand-in for Amazon Pinpoint's NotificationClient, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint.targeting.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Stand-in for Amazon Pinpoint's NotificationClient
 * (com.amazonaws.mobileconnectors.pinpoint.targeting.notification): keeps the device token and
 * sorts a push it is handed. A push whose data has no "pinpoint." key is NOT_HANDLED; a Pinpoint
 * push is APP_IN_FOREGROUND while this process is in the foreground, else it is posted as a plain
 * notification (title and body from "pinpoint.notification.title" / ".body").
 */
public class NotificationClient {
    private static final String CHANNEL_ID = "pinpoint";

    private final Context context;
    private String deviceToken;

    public NotificationClient(Context context) {
        this.context = context;
    }

    public enum CampaignPushResult {
        NOT_HANDLED, POSTED_NOTIFICATION, APP_IN_FOREGROUND
    }

    public synchronized void registerDeviceToken(String token) {
        deviceToken = token;
    }

    public CampaignPushResult handleGCMCampaignPush(String from, Bundle data, Class<? extends Service> serviceClass) {
        boolean fromPinpoint = false;
        for (String key : data.keySet()) {
            fromPinpoint |= key.startsWith("pinpoint.");
        }
        if (!fromPinpoint) {
            return CampaignPushResult.NOT_HANDLED;
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return CampaignPushResult.APP_IN_FOREGROUND;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.getString("pinpoint.notification.title"))
                .setContentText(data.getString("pinpoint.notification.body"))
                .setAutoCancel(true);
        manager.notify(data.hashCode(), builder.build());
        return CampaignPushResult.POSTED_NOTIFICATION;
    }
}
