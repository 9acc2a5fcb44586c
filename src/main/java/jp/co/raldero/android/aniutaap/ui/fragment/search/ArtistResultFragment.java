/*
 * Lists every artist that matches a search word passed in the arguments under "KEY_SEARCH_WORD".
 * Each request is an ArtistResultApi at the current offset. Results come from the cached
 * ArtistSearch row keyed "ID_SEARCH_TARGET", and each page's artist list becomes an ArtistAdapter.
 * Tapping an artist replaces the content with that artist's pager. busToken stops repeated taps
 * from opening more than one pager.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistResultApi;
import jp.co.raldero.android.aniutaap.ui.adapter.ArtistAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;

public class ArtistResultFragment extends SearchBaseFragment<ArtistResultApi, ArtistSearch, ArtistAdapter, Artist> {

    public static ArtistResultFragment newInstance(String searchWord) {
        Bundle args = new Bundle();
        args.putString("KEY_SEARCH_WORD", searchWord);
        ArtistResultFragment fragment = new ArtistResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported after the base class has resumed.
        CutleryApp.getInstance().getAnalytics().sendScreen("検索結果\u3000アーティスト全件");
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Subscribe
    @Override
    public void openArtistEvent(Events.UrlRef event) {
        //多重クリック防止
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment((ArtistPagerFragment.newInstance(event.url, event.name)), false);
    }

    @Override
    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        super.errorDialogClick(event);
    }

    @Override
    protected ArtistResultApi createTask() {
        // The search word is read from the arguments on each call, together with the current
        // offset.
        return new ArtistResultApi(getContext(), getArguments().getString("KEY_SEARCH_WORD"), offset);
    }

    @Override
    protected RealmResults<ArtistSearch> queryResults() {
        // Only the row with this key is watched, separate from the "ID_SEARCH_INDEX" row used by
        // ArtistSearchFragment.
        return ((MainActivity) getActivity()).getRealm().where(ArtistSearch.class).equalTo("primaryKey", "ID_SEARCH_TARGET").findAllAsync();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.search_artist_all);
    }

    @Override
    protected String readTotal(RealmResults<ArtistSearch> artistSearch) {
        // Needs at least one result, since first() is called on it; the total is passed on as a
        // string.
        return artistSearch.first().getTotal();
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
