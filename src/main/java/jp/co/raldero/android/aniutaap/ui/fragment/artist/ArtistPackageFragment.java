/*
 * Shows a paged list of one artist's packages, loaded by artist id and kept in Realm. The
 * inherited PagedRecyclerFragment drives paging through the hooks here: createTask builds a
 * request at the current offset, queryResults reads the cached ArtistPackage rows for the artist,
 * and getItems, toItem, getItemCount and getTimestamp unwrap a row into its package list, adapter,
 * total and timestamp. onResume fetches only when the adapter is still empty. Otherwise it
 * reattaches or refreshes the existing adapter. Bus events are accepted only when tagged
 * "ARTIST_PACKAGE", so the sibling tracks page does not react to them.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistPackageRequest;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;

public class ArtistPackageFragment extends ArtistFragmentBase {

    private RecyclerBinding binding;

    /**
     * Reports the row's total, not the size of the loaded list. Any data that is not an
     * ArtistPackage fails the cast.
     */
    @Override
    protected int getItemCount(RealmObject data) {
        return getTotal((ArtistPackage) data);
    }

    @Override
    protected ApiTask createTask() {
        return createRequest();
    }

    @Override
    protected long getTimestamp(RealmObject data) {
        return getTimeStamp2((ArtistPackage) data);
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList realmList) {
        return createPackageAdapter(realmList);
    }

    @Override
    protected RealmList getItems(RealmObject data) {
        return getPackages((ArtistPackage) data);
    }

    /**
     * The id stored under "KEY_ARTIST_ID" is read back by createRequest and queryResults, so a
     * fragment built without this factory has no arguments.
     */
    public static ArtistPackageFragment newInstance(String key) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_ARTIST_ID", key);
        ArtistPackageFragment fragment = new ArtistPackageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is created here, and getRecyclerView reads it, so getRecyclerView must not be
        // called before onCreateView.
        binding = RecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("\u30a2\u30fc\u30c6\u30a3\u30b9\u30c8\u3000\u30a2\u30eb\u30d0\u30e0\u4e00\u89a7");

        // An empty adapter means nothing is loaded yet, so the first page is requested. A
        // recreated view has a RecyclerView with no adapter, so the kept adapter is attached again
        // instead of fetching again.
        if (adapter.getAdapterCount() == 0) {
            startTask();
        } else {
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMore() {
        startTask();
    }

    protected ArtistPackageRequest createRequest() {
        // offset is the inherited paging position, so each loadMore call requests the page that
        // follows the ones already held.
        return new ArtistPackageRequest(getContext(), getArguments().getString("KEY_ARTIST_ID"), offset);
    }

    @Override
    protected RealmResults<ArtistPackage> queryResults() {
        // Filters cached rows by the artist id from the arguments and keeps the result in
        // packages, so it can be reused after this call.
        packages = ((MainActivity) getActivity()).getRealm().where(ArtistPackage.class)
                .equalTo("artistId", getArguments().getString("KEY_ARTIST_ID"))
                .findAll();
        if (packages == null) {
            packages = ((MainActivity) getActivity()).getRealm().where(ArtistPackage.class)
                    .equalTo("artistId", getArguments().getString("KEY_ARTIST_ID"))
                    .findAllAsync();
        }
        // The size check comes first because first() on an empty result throws. lastTimestamp then
        // holds the timestamp of the first cached row.
        if (packages.size() > 0 && packages.isValid()) {
            lastTimestamp = packages.first().getTimeStamp();
        }
        return packages;
    }

    @Override
    public void showApiError(ApiError error, String tag) {
        // Code 0 shows nothing.
        if (error.getCode() == 0) {
            return;
        }

        DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();
        // Only the eight listed codes show a dialog with the server message, always with dialog
        // code 0. Any other code is silently dropped.
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 201:
            case 404:
                dialogHelper.showCodeDialog(0, error.getMessage());
                break;
            default:
                break;
        }
    }

    protected RealmList<Package> getPackages(ArtistPackage timeStamp) {
        return timeStamp.getList();
    }

    protected PackageListAdapter2 createPackageAdapter(RealmList<Package> realmList) {
        Context context = getContext();
        // When the fragment is detached, getContext is null and this returns null instead of an
        // adapter.
        if (context == null) {
            return null;
        }
        return new PackageListAdapter2(context, realmList, true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    protected long getTimeStamp2(ArtistPackage data) {
        return data.getTimeStamp();
    }

    protected int getTotal(ArtistPackage data) {
        return data.getTotal();
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        // Only requests tagged "ARTIST_PACKAGE" reach the base handler. The tracks page filters on
        // "ARTIST_TRACK" in the same way.
        if (!event.tag.equals("ARTIST_PACKAGE")) {
            return;
        }
        super.requestEvent(event);
    }

    private RealmResults<ArtistPackage> packages;

    @Subscribe
    public void openPackageTracksEvent(Events.IndexedTitle event) {
        MainActivity activity = (MainActivity) getActivity();

        Fragment fragment = PackageTracksFragment.newInstance(event.title);
        activity.getFragmentStack().replaceContentFragment(fragment, false);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        // Dismisses the dialog for every DialogResult event, whatever its origin.
        event.dialog.dismiss();
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return null;
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        return null;
    }


}
