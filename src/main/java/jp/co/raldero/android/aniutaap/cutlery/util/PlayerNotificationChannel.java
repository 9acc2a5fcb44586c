package jp.co.raldero.android.aniutaap.cutlery.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class PlayerNotificationChannel
{
    private NotificationManager notificationManager;

    public PlayerNotificationChannel(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * NotificationChannel needs API 26 or later. With IMPORTANCE_LOW, notifications posted on
     * this channel are shown without sound.
     */
    public void createChannel() {

        // チャンネルの生成
        NotificationChannel channel = new NotificationChannel(
                "PLAYER_CHANEL_ID",
                "ロック画面のプレイヤー表示",
                NotificationManager.IMPORTANCE_LOW
        );
        notificationManager.createNotificationChannel(channel);
    }
}
