/*
 * Shows every provider program as a paged list of playlists loaded from the API and cached in
 * Realm as ProviderProgramList rows. The base class starts loads through createTask, which builds
 * a ProviderProgramListRequest for the current offset. Each page's playlists become a
 * PlaylistAdapter2 through the getItems and toItem hooks. Tapping a playlist arrives as a bus
 * event and replaces the content with a PlaylistDetailFragment for that id.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.playlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProviderProgramListRequest;
import jp.co.raldero.android.aniutaap.databinding.PackageTracksLayoutBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

/**
 * 特集・全件
 */
public class ProviderProgramListFragment extends PagedRecyclerFragment {

    /**
     * Inflated in onCreateView. getRecyclerView and getToolbar need it to exist first.
     */
    private PackageTracksLayoutBinding binding;

    protected int getTotalCount(ProviderProgramList object) {
        return object.getTotal();
    }

    protected ProviderProgramListRequest buildRequest() {
        // The request carries no filter, only the paging offset.
        return new ProviderProgramListRequest(getContext(), offset);
    }

    @Override
    protected RealmResults<ProviderProgramList> queryResults() {
        // Reads every ProviderProgramList row with no filter. findAllAsync is used only if findAll
        // returned null.
        RealmResults<ProviderProgramList> result = ((MainActivity) getActivity()).getRealm().where(ProviderProgramList.class).findAll();
        if (result == null) {
            return ((MainActivity) getActivity()).getRealm().where(ProviderProgramList.class).findAllAsync();
        } else {
            return result;
        }
    }

    /**
     * Returns null when the fragment is detached.
     */
    protected PlaylistAdapter2 createPlaylistAdapter(RealmList<Playlist> list) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        return new PlaylistAdapter2(context, list);
    }

    public static ProviderProgramListFragment newInstance() {
        // The bundle is empty, but it makes getArguments() non-null, which showApiError needs in
        // order to store KEY_API_CODE.
        Bundle bundle = new Bundle();

        ProviderProgramListFragment fragment = new ProviderProgramListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PackageTracksLayoutBinding.inflate(inflater, container, false);

        // The layout manager and title are set here, so they exist before onResume() attaches the
        // adapter.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getToolbar().setTitle(getString(R.string.package_listall));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The screen view is sent before super.onResume runs.
        CutleryApp.getInstance().getAnalytics().sendScreen("特集全件");

        super.onResume();

        // If getAdapterCount() reports zero, loading starts. Otherwise the adapter is attached if
        // the view has none, or refreshed.
        if (adapter.getAdapterCount() == 0) {
            startTask();
        } else {
            // アダプターが未設定の場合はセットする
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarLayout.toolBar;
    }

    @Override
    public void loadMore() {
        startTask();
    }

    /**
     * API Error表示
     */
    @Override
    public void showApiError(ApiError apiError, String query) {
        // The query name is stored before the code-0 check, so errorDialogClick can still compare
        // it.
        getArguments().putString("KEY_API_CODE", query);

        // Code 0 shows nothing.
        if (apiError.getCode() == 0) return;

        DialogHelper helper = ((MainActivity) getActivity()).getDialogHelper();

        switch (apiError.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
                helper.showCodeDialog(0, apiError.getMessage());
                break;
            // Code 1000 shows no dialog and re-renders the results already in Realm.
            case 1000:
                showResults(results);
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo event) {
        // busToken is a base-class field. While it is non-null, further taps are ignored, so only
        // one detail screen opens per token.
        if (busToken != null) {
            return;
        }

        busToken = new Object();
        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(PlaylistDetailFragment.newInstance(event.artist), false);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        // Only the first button dismisses the dialog. The screen is popped only when the failed
        // query was "provider_program_list".
        if (event.position == 0) {
            event.dialog.dismiss();

            if (getArguments().getString("KEY_API_CODE", "").equals("provider_program_list")) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        }
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        // This list has no track ids to offer, so it returns null.
        return null;
    }

    @Override
    protected ApiTask createTask() {
        return buildRequest();
    }

    @Override
    protected long getTimestamp(RealmObject object) {
        return getTimeStamp((ProviderProgramList) object);
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList list) {
        return createPlaylistAdapter(list);
    }

    @Override
    protected int getItemCount(RealmObject object) {
        return getTotalCount((ProviderProgramList) object);
    }

    @Override
    protected RealmList getItems(RealmObject object) {
        return getPlaylists((ProviderProgramList) object);
    }

    protected RealmList<Playlist> getPlaylists(ProviderProgramList object) {
        return object.getList();
    }

    /**
     * Supplies getTimestamp, which the base class uses to tell new data from data already shown.
     */
    protected long getTimeStamp(ProviderProgramList object) {
        return object.getTimeStamp();
    }
}
