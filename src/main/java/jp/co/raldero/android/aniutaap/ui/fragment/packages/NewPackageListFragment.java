/*
 * Shows the newest packages as a vertical list and lets the paging base class drive loading.
 * onResume starts a request when the inherited adapter is still empty, and createTask builds it at
 * the inherited offset. queryResults reads the stored NewPackageList rows, and the casting get*
 * hooks hand the base each row's package list, total and timestamp. A tapped entry arrives as a
 * bus event and replaces the content with PackageTracksFragment. The inherited busToken lets only
 * the first tap through.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.packages;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.NewPackageList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Package;
import jp.co.raldero.android.aniutaap.cutlery.api.request.NewPackageListRequest;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PackageListAdapter2;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistFragmentBase;

/**
 * 新着パッケージを一覧表示するフラグメント。
 */
public class NewPackageListFragment extends ArtistFragmentBase {

    private RecyclerBinding binding;

    /**
     * The bundle stays empty, but attaching it still gives getArguments() a non-null value.
     */
    public static NewPackageListFragment newInstance() {

        Bundle arguments = new Bundle();

        NewPackageListFragment instance = new NewPackageListFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = RecyclerBinding.inflate(inflater, container, false);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        //2回目以降の表示処理
        if (adapter.getAdapterCount() == 0) {
            // An empty adapter means nothing has loaded yet, so the first page is fetched. A
            // recreated view has a fresh RecyclerView with no adapter, so the kept adapter is
            // reattached rather than refetched.
            startTask();
        } else if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return null;
    }

    @Override
    protected ApiTask createTask() {
        return createNewPackageListAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    protected NewPackageListRequest createNewPackageListAdapter() {
        // The request starts at the inherited offset, so loadMore and the first load share this
        // path and differ only in that offset.
        return new NewPackageListRequest(getContext(), offset);
    }

    @Override
    protected RealmResults<NewPackageList> queryResults() {
        // Reads every stored NewPackageList row with no filter. The cast requires the host
        // activity to be MainActivity.
        RealmResults<NewPackageList> queryResult = ((MainActivity) getActivity()).getRealm().where(NewPackageList.class).findAll();

        if (queryResult == null) {
			/*初回リクエスト時は非同期で*/
            queryResult = ((MainActivity) getActivity()).getRealm().where(NewPackageList.class).findAllAsync();
        }
        return queryResult;
    }

    @Override
    public void loadMore() {
        // No page logic here: the next page comes from whatever offset the base class holds when
        // createTask runs.
        startTask();
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        return null;
    }


    @Override
    public void showApiError(ApiError error, String apiCode) {
        // Code 0 returns before any dialog is looked up, so it produces no UI at all.
        switch (error.getCode()) {
            case 0:
                return;
        }

        final DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();

        // Code 200 and the grouped codes show the same code-0 dialog with the server message. Any
        // code not listed falls through and shows nothing.
        switch (error.getCode()) {
            case 200: {
                dialogHelper.showCodeDialog(0, error.getMessage());
                return;
            }
            case 1:
            case 3:
            case 23:
            case 100:
            case 101: {
                dialogHelper.showCodeDialog(0, error.getMessage());
                return;
            }
            //No more result は正常として表示
            case 1000:
                showResults(results);
                return;
        }

        return;
    }


    @Override
    @Subscribe
    public void requestEvent(final Events.TaggedRequest e) {
        // Only this list's answer may clear its task; another's, such as the singles page's, would
        // leave its own answer with no page size.
        if (e.tag.equals("NEW_PACKAGE_LIST")) {
            super.requestEvent(e);
        }
    }

    @Subscribe
    public void openPackageTracksEvent(final Events.IndexedTitle e) {
        // すでに発火中?
        if (busToken != null) return;
        // Any non-null token blocks later taps. Nothing in this class clears it, so this instance
        // opens at most one package unless the base resets it.
        busToken = new Object();

        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(PackageTracksFragment.newInstance(e.title), false);
        return;
    }

    @Subscribe
    public void errorDialogClick(final Events.DialogResult e) {
        // Only dismisses the dialog; unlike the tracks page, no navigation follows.
        e.dialog.dismiss();
        return;
    }

    protected PackageListAdapter2 createPackageListAdapter(final RealmList<Package> packages) {
        final Context con = getContext();
        // A detached fragment has no context, so this returns null instead of building an adapter.
        if (con == null) return null;
        return new PackageListAdapter2(con, packages, "TAG_NEW_PACKAGE_LIST_ADAPTER");
    }

    protected RealmList<Package> getPackages(final NewPackageList e) {
        return e.getList();
    }

    protected long getTimeStamp(final NewPackageList e) {
        return e.getTimeStamp();
    }

    protected int getTotal(final NewPackageList e) {
        return e.getTotal();
    }

    @Override
    protected BaseBindingAdapter toItem(final RealmList list) {
        // Wraps one page's package list in an adapter with the tag shown below.
        return createPackageListAdapter(list);
    }

    @Override
    protected int getItemCount(io.realm.RealmObject result) {
        // The base passes a plain RealmObject; anything other than NewPackageList fails the cast
        // here and in the two hooks below.
        return getTotal((NewPackageList) result);
    }

    @Override
    protected RealmList getItems(io.realm.RealmObject result) {
        return getPackages((NewPackageList) result);
    }

    @Override
    protected long getTimestamp(io.realm.RealmObject result) {
        return getTimeStamp((NewPackageList) result);
    }

}
