/*
 * Base for screens that show Realm query results and refresh them from the network. startTask
 * first attaches a change listener to the stored query, then runs the request; stored rows reach
 * showResults through onChange and onResultsLoaded, while request failures arrive on the bus in
 * requestEvent. onPause cancels the request and drops the query, so the next startTask begins
 * afresh.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.base;

import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;

/**
 * Realmの配列を画面に表示するフラグメントに使用
 */
public abstract class RealmListFragment<T extends ApiTask, R extends RealmObject> extends BusFragment implements RealmChangeListener {
    /**
     * When true, loaded but empty results are not passed to showResults.
     */
    protected boolean requireNonEmpty = true;
    protected boolean loadFromDb = true;
    protected T task;
    protected RealmResults<R> results;

    @Override
    public void onChange(Object element) {
        onResultsLoaded((RealmResults<R>) element);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTask();
        // Removing the listeners stops callbacks into a paused fragment; nulling results makes
        // startTask query again.
        if (results != null) {
            results.removeAllChangeListeners();
            results = null;
        }
    }

    /**
     * リクエストAPI通信終了のイベントを受け取ります APIコールバックからのイベントが来たら画面に結果を表示する
     * エラーになったときはエラー文言を表示する
     *
     * @param request リクエストステート
     */
    @Subscribe
    public void requestEvent(Events.TaggedRequest request) {
        // Code 2 shows a short no-network toast instead of showError; either way task is cleared
        // so startTask can run again.
        if (request.request.getCode() == 2) {
            Toast.makeText(getContext(), getString(jp.co.raldero.android.aniutaap.R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            showError(request.request, request.tag);
        }

        task = null;
    }

    protected void cancelTask() {
        if (task != null) {
            task.cancelTask();
            task = null;
        }
    }

    protected void startTask() {
        // At most one request runs at a time; a call while one is pending does nothing.
        if (task == null) {
            if (results == null && loadFromDb) {
                RealmResults<R> queried = queryResults();
                if (queried != null) {
                    results = queried;
                    results.addChangeListener(this);
                }
            }

            task = createTask();
            task.execute();
        }
    }

    public void onResultsLoaded(RealmResults<R> results) {
        // Skips results that are still loading asynchronously or whose Realm is no longer valid.
        if (results.isLoaded() && results.isValid()) {
            if (requireNonEmpty && results.size() > 0) {
                showResults(results);
            } else if (!requireNonEmpty) {
                showResults(results);
            }
        }
    }

    protected abstract T createTask();

    /**
     * Realmから必要なオブジェクトを取得します
     *
     * @return 表示に使用したいオブジェクトの配列
     */
    protected abstract RealmResults<R> queryResults();

    /**
     * リクエストの結果をユーザーUIに反映する。
     *
     * @param results 表示に使用したいオブジェクトの配列
     */
    protected abstract void showResults(RealmResults<R> results);

    /**
     * APIエラーコードを画面に表示します。
     *
     * @param error APIリクエストエラー  {@link ApiError}
     * @param tag   リクエストタグ
     */
    protected abstract void showError(ApiError error, String tag);
}
