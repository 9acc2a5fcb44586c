/*
 * Holds the notification feed as parsed by Jackson and stored in Realm. The nested
 * android_notification object becomes a linked AndroidNotification.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The notification feed: its modified value and the notice for Android.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppNotification extends RealmObject {

    @PrimaryKey
    private String primaryKey;

    /**
     * Kept as the server's raw string; nothing here parses or compares it.
     */
    private String modified;

    /**
     * Maps the nested JSON object to a linked Realm object rather than a copy of its fields.
     */
    @JsonProperty("android_notification")
    private AndroidNotification androidNotification;

    /**
     * A fixed key, so each fetch replaces the one stored notification.
     */
    public AppNotification() {
        primaryKey = "ID_APP_NOTIFICATION";
    }

    public String getModified() {
        return modified;
    }

    public AndroidNotification getAndroidNotification() {
        return androidNotification;
    }
}
