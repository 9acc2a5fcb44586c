/*
 * Shows one playlist folder's playlists as pages. The folder id and title travel in the fragment
 * arguments; each request carries the current offset, and the stored PlaylistFolder with that id
 * feeds PagedRecyclerFragment, which slices its playlist list into PlaylistAdapter2 pages and asks
 * for more through loadMore. After each update the toolbar title is taken from the stored folder,
 * chosen by UserPrefs.isJapanUser, and a TrackInfo event opens PlaylistDetailFragment.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.browse;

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

import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PlaylistFolderRequest;
import jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewSecondBinding;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlaylistFolder;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistDetailFragment;

@SuppressWarnings("unchecked")
public class PlaylistFolderFragment extends PagedRecyclerFragment {
    private ToolBarRecyclerViewSecondBinding binding;

    /**
     * The abstract hooks of PagedRecyclerFragment are raw-typed here, so each one casts to
     * PlaylistFolder and delegates to a typed helper below.
     */
    @Override
    protected int getItemCount(RealmObject results) {
        return getTotal((PlaylistFolder) results);
    }

    @Override
    protected ApiTask createTask() {
        return createFolderRequest();
    }

    @Override
    protected long getTimestamp(RealmObject results) {
        return getTimestamp((PlaylistFolder) results);
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList items) {
        return createAdapter(items);
    }

    @Override
    protected RealmList getItems(RealmObject firstPlaylistObject) {
        return getPlaylists((PlaylistFolder) firstPlaylistObject);
    }

    /**
     * Returns null; this screen supplies no initial track ids.
     */
    @Override
    protected ArrayList<String> getInitialTrackIds() {
        return null;
    }

    /**
     * folderUrl is stored as the folder id used by the request and the Realm query; folderName is
     * the title shown until a stored folder supplies one.
     */
    public static PlaylistFolderFragment newInstance(String folderUrl, String folderName) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_FOLDER_ID", folderUrl);
        arguments.putString("KEY_FOLDER_TITLE", folderName);

        PlaylistFolderFragment playlistFolderFragment = new PlaylistFolderFragment();
        playlistFolderFragment.setArguments(arguments);
        return playlistFolderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarRecyclerViewSecondBinding.inflate(inflater, container, false);
        // Set here, before the base onActivityCreated reads it back as a LinearLayoutManager for
        // the scroll listener.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("プレイリストフォルダ画面");
        // adapter is built in onActivityCreated before this runs; no sections means nothing has
        // been shown yet, so the first page is requested.
        if (adapter.getAdapterCount() == 0) {
            startTask();
        } else {
            // Otherwise the kept pages are reattached or redrawn without a new request.
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // Reads the title from arguments, which showResults overwrites with the stored folder's
        // title.
        getToolbar().setTitle((String) getArguments().get("KEY_FOLDER_TITLE"));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarLayout.toolBar;
    }

    protected PlaylistFolderRequest createFolderRequest() {
        // offset is the start of the next page, advanced by showResults after each page.
        return new PlaylistFolderRequest(getContext(), getArguments().getString("KEY_FOLDER_ID"), offset);
    }

    @Override
    protected RealmResults<PlaylistFolder> queryResults() {
        // Only the folder whose folderId matches the argument is read; a null synchronous result
        // falls back to an async query delivered through the change listener.
        RealmResults<PlaylistFolder> realmResults = ((MainActivity) getActivity()).getRealm()
                .where(PlaylistFolder.class).equalTo("folderId", getArguments().getString("KEY_FOLDER_ID")).findAll();
        if (realmResults == null) {
            realmResults = ((MainActivity) getActivity()).getRealm()
                    .where(PlaylistFolder.class).equalTo("folderId", getArguments().getString("KEY_FOLDER_ID")).findAllAsync();
        }
        return realmResults;
    }

    @Override
    protected void showResults(RealmResults results) {
        // The base call runs first; the title below is set even when the base skipped a repeated
        // timestamp.
        super.showResults(results);
        if (results == null || results.size() <= 0) {
            return;
        }
        String folderTitle;
        if (UserPrefs.isJapanUser(getContext())) {
            folderTitle = ((PlaylistFolder) results.first()).getFolderTitle();
        } else {
            folderTitle = ((PlaylistFolder) results.first()).getFolderTitleEn();
        }
        // Kept in the arguments so onResume shows the same title later.
        getArguments().putString("KEY_FOLDER_TITLE", folderTitle);
        getToolbar().setTitle(folderTitle);
    }

    @Override
    protected void loadMore() {
        // startTask does nothing while a request is pending, so repeated scroll triggers start one
        // request.
        startTask();
    }

    @Override
    protected void showApiError(ApiError error, String tag) {
        // From the base showError this is only reached with a nonzero code; listed codes show a
        // code dialog, 1000 redraws cached results, and others are ignored.
        if (error.getCode() != 0) {
            DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();

            switch (error.getCode()) {
                case 1:
                case 3:
                case 23:
                case 404:
                case 100:
                case 101:
                case 200:
                case 201:
                    dialogHelper.showCodeDialog(0, error.getMessage());
                    break;
                case 1000:
                    showResults(results);
                    break;
            }
        }
    }

    protected RealmList<Playlist> getPlaylists(PlaylistFolder results) {
        return results.getList();
    }

    protected PlaylistAdapter2 createAdapter(RealmList<Playlist> playlists) {
        Context context = getContext();
        // Without a context no page adapter is made, and the base then adds no section for this
        // page.
        if (context == null) {
            return null;
        }
        return new PlaylistAdapter2(context, playlists);
    }

    protected long getTimestamp(PlaylistFolder results) {
        return results.getTimeStamp();
    }

    protected int getTotal(PlaylistFolder results) {
        return results.getTotal();
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest request) {
        super.requestEvent(request);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult result) {
        // Only position 0 dismisses the dialog, and it also leaves this screen.
        if (result.position == 0) {
            result.dialog.dismiss();
            ((MainActivity) getActivity()).getFragmentStack().popFragment();
        }
    }

    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo trackInfo) {
        // 二重遷移を防ぐ
        if (busToken != null) {
            return;
        }
        // Cleared when this fragment pauses or is covered, so a further tap opens a screen only
        // after it shows again.
        busToken = new Object();

        // The event's artist field is the value handed to PlaylistDetailFragment.newInstance.
        PlaylistDetailFragment playlistDetailFragment = PlaylistDetailFragment.newInstance(trackInfo.artist);
        ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(playlistDetailFragment, false);
    }
}
