/*
 * Concrete artist list for the search index. Each request is an ArtistSearchRequest2 built from
 * the base's search word at the current offset. Results come from the cached ArtistSearch row
 * keyed "ID_SEARCH_INDEX": an async query for display and a synchronous one for clearAndReload on
 * the same key. Tapping an artist opens its pager. API errors show a code dialog for a fixed set
 * of codes only.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistSearchRequest2;
import jp.co.raldero.android.aniutaap.cutlery.api.request.SearchRequest2;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;

public class ArtistSearchFragment extends ArtistListBaseFragment<ArtistSearch, ArtistAdapter, Artist> {

    /**
     * Stores the word under indexKey, where the base class reads it in onCreateView.
     */
    public static ArtistSearchFragment newInstance(String searchWord) {
        Bundle args = new Bundle();
        args.putString(indexKey, searchWord);
        ArtistSearchFragment fragment = new ArtistSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        // The error dialog is only dismissed; no retry follows.
        event.dialog.dismiss();
    }

    @Override
    public void showApiError(ApiError apiError, String message) {
        // Code 0 returns with no dialog.
        if (apiError.getCode() == 0) {
            return;
        }
        DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();
        // Codes 1, 3, 23, 100, 101 and 200 fall through to the code dialog with the API's message;
        // every other code returns without one.
        switch (apiError.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
                break;
            default:
                return;
        }
        dialogHelper.showCodeDialog(0, apiError.getMessage());
    }

    @Override
    public void openArtist(Events.UrlRef event) {
        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment((ArtistPagerFragment.newInstance(event.url, event.name)), false);
    }

    @Override
    public void onEmptyResult(Events.TrackInfo trackInfo) {

    }

    @Override
    protected SearchRequest2 createTask() {
        // searchWord comes from the arguments and offset from the base paging state, so loadMore
        // requests the next page of the same word.
        return new ArtistSearchRequest2(getContext(), searchWord, offset);
    }

    @Override
    protected RealmResults<ArtistSearch> queryResults() {
        return ((MainActivity) getActivity()).getRealm().where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_INDEX").findAllAsync();
    }

    @Override
    protected RealmResults<ArtistSearch> queryResults(Realm realm) {
        // Same key as the async query, so clearAndReload deletes exactly the rows this list shows.
        return realm.where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_INDEX").findAll();
    }

    @Override
    protected long getTimestamp(ArtistSearch model) {
        return model.getTimeStamp();
    }

    @Override
    protected int getItemCount(ArtistSearch model) {
        return 0;
    }

    @Override
    protected ArtistAdapter toItem(RealmList<Artist> list) {
        // No adapter is built once the fragment is detached from its context.
        Context context = getContext();
        if (context == null) {
            return null;
        } else {
            return new ArtistAdapter(context, list, true);
        }
    }

    @Override
    protected RealmList<Artist> getItems(ArtistSearch model) {
        return model.getList();
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        // Artist results carry no track IDs.
        return null;
    }
}
