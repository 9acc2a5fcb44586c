/*
 * When fetchAll is true, a latch of two lets runSync wait up to 10 seconds. It is counted down by
 * the keyword-dictionary branch, the user-info step started from the settings listener, and a
 * failing token request. Without fetchAll nothing waits, and the UI-thread requests may finish
 * after the result has been posted. The settings listener removes itself once ASKeyValue rows
 * appear and refreshes the stored token when it has expired. finishSync puts in a code-0 error
 * when nothing was recorded, then posts a RequestHolder.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.text.TextUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionary2;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;
import jp.co.raldero.android.aniutaap.cutlery.api.request.AccessTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.KeywordDictionaryRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.RefreshTokenRequest;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.calrorex.mediadrm.DrmLib;

/**
 * Startup sync. DRM init runs in the background, while the access-token, keyword-dictionary and
 * user-info requests start on the UI thread. lastError keeps the latest recorded error, which is
 * posted on the bus when the task finishes.
 */
public class SyncTask extends ApiTask<Void, Void, Void> {

    /**
     * Written both by UI-thread callbacks and by runSync in the background. Whatever it holds when
     * finishSync runs is what gets posted.
     */
    private ApiError lastError;
    private String language;
    private String region;
    private MainActivity activity;
    private CountDownLatch latch;
    private RealmResults<ASKeyValue> settings;
    private AccessTokenRequest tokenRequest;
    private boolean fetchAll;

    @Override
    protected void onPostExecute(Void req) {
        finishSync(req);
    }

    public SyncTask(MainActivity activity, boolean fetchAll) {
        this.activity = activity;
        this.fetchAll = fetchAll;
    }

    @Override
    public void cancelTask() {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // language holds the access token and region the user id, as read from UserPrefs. language
        // decides whether the dictionary is checked, and region is passed to DRM init.
        language = UserPrefs.getAccessToken(activity);
        region = UserPrefs.getUserId(activity);

        if (fetchAll) {
            // For example, a fresh dictionary gives one count and a user without a token gives the
            // other, which releases the wait.
            latch = new CountDownLatch(2);
        }
        settings = RealmManager.getDefaultRealm().where(ASKeyValue.class).findAll();
        // The listener runs when these live results change. refreshUserInfo is triggered only
        // through it.
        if (settings != null) {
            settings.addChangeListener(createSettingsListener());
        }

        tokenRequest = new AccessTokenRequest(activity, new AccessTokenRequest.AccessTokenCallback() {
            @Override
            public void onResult(ApiError req) {
                // Reads the code stored on tokenRequest rather than req. Only a non-zero code is
                // recorded and counted down.
                if (tokenRequest.getError().getCode() != 0) {
                    lastError = req;

                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
        tokenRequest.execute();

        if (!TextUtils.isEmpty(language)) {
            KeywordDictionary2 dictionary = activity.getRealm().where(KeywordDictionary2.class).findFirst();
            if (dictionary == null) {
                fetchKeywordDictionary();
            } else if ((dictionary.getTimeStamp() + 24 * 60 * 60 * 1000) < System.currentTimeMillis()) {
                fetchKeywordDictionary();
            } else if (latch != null) {
                latch.countDown();
            }
        } else {
            // With no access token no dictionary is fetched, but its count is still given so the
            // wait is not held up.
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runSync(params);
    }

    protected Void runSync(Void... params) {
        ApiError drmReq = fetchDrmResult();
        if (drmReq.getCode() != 0) {
            lastError = drmReq;
        }

        // Being offline replaces any DRM error with code 23, and runSync returns without waiting.
        if (AppUtils.isOffline(activity)) {
            lastError = new ApiError(23);
            return null;
        }

        if (latch != null) {
            try {
                // Waits at most 10 seconds; the UI-thread requests keep running after a timeout.
                boolean completed = latch.await(10, TimeUnit.SECONDS);
                if (!completed) {
                    // On timeout, lastError becomes code 1 only if an error was already recorded.
                    // If none was, the sync posts code 0.
                    if (lastError != null) {
                        lastError = new ApiError(1);
                    }

                    return null;
                }
            } catch (InterruptedException e) {
                // do nothing
            }
        }

        return null;
    }

    protected void finishSync(Void result) {
        super.onPostExecute(result);

        if (lastError == null) {
            lastError = new ApiError(0);
        }

        // getError is overridden to return lastError, so the posted holder carries the value
        // filled in above.
        BusProvider.post(new Events.RequestHolder(getError()));
    }

    @Override
    public ApiError getError() {
        return lastError;
    }

    private ApiError fetchDrmResult() {

        DrmLib drmLib = DrmLib.getInstance();
        ApiError request = null;
        // Makes up to ten attempts. Codes 0 and 18 stop the loop at once, code 117 resets the key
        // DB before the next try, and any other code simply retries. After ten failed attempts the
        // last result is returned.
        for (int i = 0; i < 10; i++) {
            request = drmLib.initialize(activity, region);
            int code = request.getCode();
            if (code == 0) {
                break;
            } else if (code == 18) {
                break;
            } else if (code == 117) {
                // reset the key DB and try again
                drmLib.resetKeyDB();
            }
        }

        return request;
    }

    private RealmChangeListener createSettingsListener() {
        return new RealmChangeListener<RealmResults<ASKeyValue>>() {
            @Override
            public void onChange(RealmResults<ASKeyValue> element) {
                if (element.isLoaded() && element.isValid()) {
                    // Empty results return while the listener stays attached, so a later change
                    // that adds rows still triggers it.
                    if (element.size() <= 0) {
                        return;
                    }

                    // Removing every listener first stops refreshUserInfo from running again on
                    // later settings writes.
                    element.removeAllChangeListeners();
                    refreshUserInfo();
                }
            }
        };
    }

    private void refreshUserInfo() {
        UserInfo info = UserPrefs.loadUserInfo(activity);
        if (TextUtils.isEmpty(info.getToken())) {
            if (latch != null) {
                latch.countDown();
            }
            return;
        }

        long current = System.currentTimeMillis();
        // getTokenRefresh is in seconds and is scaled to milliseconds. For example, modified
        // 1,000,000 and a refresh of 3600 give an expiry of 4,600,000, so at 5,000,000 the token
        // is refreshed.
        long expiry = info.getModified() + (AppSettingRepository.getInstance().getTokenRefresh() * 1000L);
        if (!TextUtils.isEmpty(info.getToken()) && current > expiry) {
            new RefreshTokenRequest(activity, new BaseApiTask.ApiCallback() {
                @Override
                public void onError(ApiError req) {
                    // The library-list result goes through setError, not lastError, so it is not
                    // part of the posted error.
                    fetchUserData();

                    // The count is given as soon as the library-list request starts, not when it
                    // answers.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }).execute();
        } else if (latch != null) {
            latch.countDown();
        }
    }

    private void fetchUserData() {
        new LibraryListRequest(activity, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError result) {
                setError(result);
            }
        }).execute();
    }

    private void fetchKeywordDictionary() {
        new KeywordDictionaryRequest(activity, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError req) {
                // Zero means success. Only other codes replace lastError, but the latch is counted
                // down either way.
                if (req.getCode() != 0) {
                    lastError = req;
                }
                if (latch != null) {
                    latch.countDown();
                }
            }
        }).execute();
    }
}
