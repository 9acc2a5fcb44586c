/*
 * Downloads the region's app notification and calls the callback at most once, when the
 * notification's modified value differs from the one cached before the request. onPreExecute
 * captures the cached modified value into lastModified, and handleResponse stores the new entity
 * before comparing. postResult is empty, so the callback is the only result signal.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.AppNotification;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

public class AppNotificationRequest extends BaseApiTask {

    private AppNotificationCallback callback;
    /**
     * Modified value of the cached notification, captured before the fetch; it stays null when
     * nothing is cached, which makes any fetched notification count as new.
     */
    private String lastModified;

    public AppNotificationRequest(Context context, AppNotificationCallback callback) {
        super(context);
        statusRequired = false;
        this.callback = callback;
        this.lastModified = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Realm realm = RealmManager.getDefaultRealm();
        // The first stored notification serves as the baseline for the comparison.
        AppNotification entity = realm.where(AppNotification.class).findFirst();
        if (entity != null) {
            lastModified = entity.getModified();
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected void handleResponse() {
        try {
            if (getResponseJson() == null) {
                return;
            }
            String json = getResponseJson().toString();
            ObjectMapper mapper = new ObjectMapper();
            AppNotification entity = mapper.readValue(json, AppNotification.class);

            // The fetched entity is saved before the comparison, so the next run compares against
            // this response.
            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            realm.insertOrUpdate(entity);
            realm.commitTransaction();
            realm.close();

            if (entity != null && entity.getModified() != null) {
                boolean newData;
                // For example, cached "A" and fetched "A" gives no callback, while cached "A" and
                // fetched "B" calls back with true.
                if (lastModified != null) {
                    newData = !lastModified.equals(entity.getModified());
                } else { // initial data
                    newData = true;
                }
                if (newData && callback != null) {
                    callback.onResult(newData, entity);
                    // Clearing the callback makes this task instance deliver at most one
                    // notification.
                    callback = null;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Left empty on purpose, overriding the base behaviour, so nothing beyond the callback reports
     * the result.
     */
    @Override
    protected void postResult() {

    }

    @Override
    protected String getRequestUrl() {
        // Japanese users get notificationUrl; all other users get notificationEnUrl.
        return UserPrefs.isJapanUser(context) ? AppConfig.notificationUrl : AppConfig.notificationEnUrl;
    }

    public interface AppNotificationCallback {
        void onResult(boolean hasNewData, AppNotification entity);
    }
}
