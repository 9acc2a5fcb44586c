/*
 * Receives GCM push messages, logs them, and passes them to the Pinpoint notification client
 * obtained from MainActivity. Only when that client reports that the push arrived while the app
 * was in the foreground is a message text added and the push rebroadcast inside the app; other
 * results end here.
 */
package jp.co.raldero.android.aniutaap.service.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;
import com.google.android.gms.gcm.GcmListenerService;

import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class PushListenerService extends GcmListenerService {

    public static final String TAG = PushListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {

        DebugLog.logEvent(TAG, "From:" + from);
        DebugLog.logEvent(TAG, "Data:" + data.toString());

        final NotificationClient.CampaignPushResult result = MainActivity.obtainPinpointManager(getApplicationContext())
                .getNotificationClient()
                .handleGCMCampaignPush(from, data, getClass());
        if (NotificationClient.CampaignPushResult.NOT_HANDLED.equals(result)) {
            // Push was not from Amazon Pinpoint Campaign
        } else if (NotificationClient.CampaignPushResult.APP_IN_FOREGROUND.equals(result)) {
            // Push originated from Amazon Pinpoint and was received while the app was in the foreground.
            final String message = String.format("Received Campaign Push:\n%s", data.toString());
            // Overwrites any existing message key in the received Bundle before it is broadcast.
            data.putString("message", message);
            broadcastPush(from, data);
        }
    }

    private void broadcastPush(String from, Bundle data) {

        // Receivers must register for the push-notification action with LocalBroadcastManager,
        // because the broadcast stays inside this app's process.
        Intent registrationComplete = new Intent("push-notification");
        registrationComplete.putExtra("from", from);
        registrationComplete.putExtra("data", data);

        LocalBroadcastManager.getInstance(this)
           .sendBroadcast(registrationComplete);
    }
}
