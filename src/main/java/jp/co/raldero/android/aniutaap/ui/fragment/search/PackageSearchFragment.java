/*
 * Shows the full list of package results for one search word on top of SearchBaseFragment's paging
 * flow. createTask builds a PackageSearchRequest from the KEY_SEARCH_WORD argument and the current
 * offset. queryResults watches the PackageSearch row keyed ID_SEARCH_TARGET, and getItems,
 * getTimestamp and readTotal read that row's list, time stamp and total. toItem wraps the list in
 * a PackageListAdapter2. A tap on a package arrives as an IndexedTitle bus event and replaces the
 * content with that package's tracks.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PackageSearchRequest;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;

public class PackageSearchFragment extends SearchBaseFragment {
    @Override
    protected int getItemCount(RealmObject result) {
        return defaultCount((PackageSearch) result);
    }

    @Override
    protected ApiTask createTask() {
        return createRequest();
    }

    @Override
    protected long getTimestamp(RealmObject result) {
        return readTimeStamp((PackageSearch) result);
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        return null;
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList items) {
        return createAdapter(items);
    }

    @Override
    protected RealmList getItems(RealmObject result) {
        return readList((PackageSearch) result);
    }

    /**
     * The word is stored under KEY_SEARCH_WORD, which createRequest reads back on every page load,
     * so instances must come from this factory for getArguments() to be non-null there.
     */
    public static PackageSearchFragment newInstance(String word) {
        Bundle arg = new Bundle();
        arg.putString("KEY_SEARCH_WORD", word);
        PackageSearchFragment fragment = new PackageSearchFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("検索結果　アルバム全件");
    }

    /**
     * Returns null when the fragment has no context, so toItem then hands back no adapter.
     */
    protected PackageListAdapter2 createAdapter(RealmList<Package> items) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return new PackageListAdapter2(context, items, true);
    }

    protected RealmList<Package> readList(PackageSearch result) {
        return result.getList();
    }

    protected long readTimeStamp(PackageSearch result) {
        return result.getTimeStamp();
    }

    protected PackageSearchRequest createRequest() {
        // offset is the paging position held by the base class and is passed unchanged, so each
        // call requests whichever page the base class is on.
        return new PackageSearchRequest(getContext(), getArguments().getString("KEY_SEARCH_WORD"), offset);
    }

    @Override
    protected RealmResults<PackageSearch> queryResults() {
        // Uses the same ID_SEARCH_TARGET key whose rows SearchBaseFragment.onResume deletes before
        // a fresh search; findAllAsync returns at once and the rows load in the background.
        return ((MainActivity) getActivity()).getRealm()
                .where(PackageSearch.class)
                .equalTo("primaryKey", "ID_SEARCH_TARGET")
                .findAllAsync();
    }

    protected int defaultCount(PackageSearch result) {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_search_result_package_all);
    }

    @Override
    protected String readTotal(RealmResults results) {
        return ((PackageSearch) results.first()).getTotal();
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Subscribe
    public void openPackageTracksEvent(Events.IndexedTitle event) {
        // While busToken is non-null, further tap events return early, so repeated events cannot
        // push the tracks screen more than once.
        if (busToken != null) {
            return;
        }
        busToken = new Object();
        ((MainActivity) getActivity()).getFragmentStack()
                .replaceContentFragment(PackageTracksFragment.newInstance(event.title), false);
    }

    @Subscribe
    @Override
    public void errorDialogClick(Events.DialogResult event) {
        super.errorDialogClick(event);
    }
}
