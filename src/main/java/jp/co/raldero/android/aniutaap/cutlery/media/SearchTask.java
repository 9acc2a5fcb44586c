/*
 * Runs four keyword searches at the same time (artist, package, track and playlist) and stores
 * their combined summary. onPreExecute clears the previous summary rows and starts the four
 * requests on the UI thread. Each request's callback records a non-zero error and counts down the
 * shared latch, while buildSummary waits in the background for all four. saveSummary reports the
 * error to the callback. Only when the code is zero does it write the summary, and it adds the
 * keyword to the history if any list has entries.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchHistory;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchSummary;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.PlayListSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistResultApi;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PackageSearchRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistSearchRequest2;
import jp.co.raldero.android.aniutaap.cutlery.api.request.TrackSearchRequest;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class SearchTask extends ApiTask<Object, Void, SearchSummary> {

    public interface SearchCallback {
        void onResult(ApiError req);
    }

    private final MainActivity activity;
    private final String keyword;
    /**
     * Created with a count of four in the constructor, one per request. Each onError counts it
     * down once, whatever the code.
     */
    private final CountDownLatch latch;
    private ArtistResultApi artistClient;
    private TrackSearchRequest trackClient;
    private PackageSearchRequest packageClient;
    private PlaylistSearchRequest2 playListClient;
    private SearchCallback callback;

    @Override
    protected void onPostExecute(SearchSummary summary) {
        saveSummary(summary);
    }

    @Override
    protected SearchSummary doInBackground(Object... params) {
        return buildSummary(params);
    }

    public SearchTask(MainActivity activity, String keyword, SearchCallback callback) {
        this.activity = activity;
        this.keyword = keyword;
        this.callback = callback;
        this.latch = new CountDownLatch(4);
    }

    @Override
    public void cancelTask() {
        artistClient.cancelTask();
        // Nulling each client makes buildSummary return null instead of reading results from
        // cancelled requests.
        artistClient = null;

        trackClient.cancelTask();
        trackClient = null;

        packageClient.cancelTask();
        packageClient = null;

        playListClient.cancelTask();
        playListClient = null;
        // A cancelled call never answers, so the wait for the four is interrupted too.
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The clean-up uses the activity's Realm on the UI thread, so the old results are gone
        // before the new requests start.
        Realm realm = activity.getRealm();
        realm.beginTransaction();

        // Every SearchSummary is deleted, but only rows with the primary key ID_SEARCH_SUMMARY are
        // removed from the four child types.
        realm.delete(SearchSummary.class);
        realm.where(TrackSearch.class).equalTo("primaryKey", "ID_SEARCH_SUMMARY").findAll().deleteAllFromRealm();
        realm.where(PackageSearch.class).equalTo("primaryKey", "ID_SEARCH_SUMMARY").findAll().deleteAllFromRealm();
        realm.where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_SUMMARY").findAll().deleteAllFromRealm();
        realm.where(PlayListSearch.class).equalTo("primaryKey", "ID_SEARCH_SUMMARY").findAll().deleteAllFromRealm();

        realm.commitTransaction();

        artistClient = new ArtistResultApi(activity, keyword, 0, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError req) {
                // A code of 0 means the request finished without error. Any other code overwrites
                // the task error, so when several requests fail, the last one to report wins.
                if (req.getCode() != 0) {
                    setError(req);
                }

                // Counted down on success and on failure alike, so the wait ends after four
                // replies, not after four successes.
                latch.countDown();
            }
        });
        artistClient.execute();

        packageClient = new PackageSearchRequest(activity, keyword, 0, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError req) {
                if (req.getCode() != 0) {
                    setError(req);
                }

                latch.countDown();
            }
        });
        packageClient.execute();

        trackClient = new TrackSearchRequest(activity, keyword, 0, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError req) {
                if (req.getCode() != 0) {
                    setError(req);
                }

                latch.countDown();
            }
        });
        trackClient.execute();

        playListClient = new PlaylistSearchRequest2(activity, keyword, 0, new BaseApiTask.ApiCallback() {
            @Override
            public void onError(ApiError req) {
                if (req.getCode() != 0) {
                    setError(req);
                }

                latch.countDown();
            }
        });
        playListClient.execute();
    }

    protected SearchSummary buildSummary(Object... args) {
        try {
            // Waits at most 120 seconds. If fewer than four replies arrive, a new ApiError is
            // stored and no summary is built.
            boolean completed = latch.await(120, TimeUnit.SECONDS);
            if (!completed) {
                setError(new ApiError());
                return null;
            }
        } catch (InterruptedException e) {
            // do nothing
        }

        // cancelTask nulls all four clients, so a null here ends the task without a summary,
        // including after an interrupt.
        if (artistClient == null || packageClient == null || trackClient == null || playListClient == null) {
            return null;
        }

        SearchSummary summary = new SearchSummary();
        summary.setArtistSearch(artistClient.getResult());
        summary.setPackageSearch(packageClient.getResult());
        summary.setTrackSearch(trackClient.getResult());
        summary.setPlayListSearch(playListClient.getResult());
        // The timestamp is the wall-clock time in milliseconds when the summary is built.
        summary.setTimeStamp(System.currentTimeMillis());

        return summary;
    }

    protected void saveSummary(SearchSummary summary) {
        super.onPostExecute(summary);

        if (callback != null) {
            // The callback receives the error even when summary is null.
            callback.onResult(getError());
        }

        // Saving needs both a summary and error code 0. After a timeout or an error, the rows
        // cleared in onPreExecute stay empty.
        if (summary != null && getError().getCode() == 0) {
            // Opens its own default Realm, separate from the activity's, and closes it after the
            // commit.
            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            realm.insertOrUpdate(summary);

            // For example, no artists, packages or playlists but two tracks still records the
            // keyword. If all four lists are empty, the summary is saved but the history is not
            // touched.
            if (summary.getArtistSearch().getList().size() > 0
                    || summary.getPackageSearch().getList().size() > 0
                    || summary.getPlayListSearch().getList().size() > 0
                    || summary.getTrackSearch().getList().size() > 0) {

                // Only the first SearchHistory is used, and a new one is created when none exists.
                // insertOrUpdate writes it back inside the same transaction.
                SearchHistory history = realm.where(SearchHistory.class).findFirst();
                if (history == null) {
                    history = new SearchHistory();
                }
                history.addHistory(keyword);
                realm.insertOrUpdate(history);
            }
            realm.commitTransaction();
            realm.close();
        }
    }
}
