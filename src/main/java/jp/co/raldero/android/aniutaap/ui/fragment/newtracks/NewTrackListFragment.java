/*
 * Shows the new-track list in a RecyclerView, using NewTrackList data cached in Realm, and pages
 * through it by rerunning the request task. The base class drives loading. createTask builds a
 * NewTrackListRequest at the current offset, queryResults reads the cached NewTrackList rows, and
 * toItem wraps a track list in a region-specific adapter. Otto bus events play a track, open menus
 * or forward library and playlist actions to the base class. Only requests tagged "NEW_TRACK_LIST"
 * are passed on. The trackPlayer field is shared by the play handler, the player's finish listener
 * and a delayed reset.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.newtracks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.NewTrackList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.NewTrackListRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistFragmentBase;

public class NewTrackListFragment extends ArtistFragmentBase {
    private RecyclerBinding binding;
    private TrackPlayer trackPlayer;

    public NewTrackListFragment() {
    }

    @Override
    protected ApiTask createTask() {
        // Delegates to createAdapter, which builds a NewTrackListRequest at the current offset
        // rather than an adapter.
        return createAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolbar() {
        // This fragment supplies no toolbar of its own.
        return null;
    }

    @Override
    protected int getItemCount(RealmObject object) {
        // Reports the total stored on the entity, not the size of its track list.
        return ((NewTrackList) object).getTotal();
    }

    @Override
    protected long getTimestamp(RealmObject object) {
        return ((NewTrackList) object).getTimeStamp();
    }

    @Override
    protected RealmList<Track> getItems(RealmObject object) {
        return ((NewTrackList) object).getList();
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        ArrayList<String> initialIds = new ArrayList<>();

        // Reads the first cached NewTrackList on every pass and keeps the server order of its
        // tracks, so results must already hold at least one row.
        for (int i = 0; i < ((NewTrackList) results.first()).getList().size(); i++) {
            initialIds.add(((NewTrackList) results.first()).getList().get(i).getTrackId());
        }

        return initialIds;
    }

    public static NewTrackListFragment newInstance() {
        Bundle args = new Bundle();

        NewTrackListFragment fragment = new NewTrackListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new binding is inflated each time the view is created, so the RecyclerView starts
        // without an adapter; onStart reattaches it.
        binding = RecyclerBinding.inflate(inflater, container, false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // An empty adapter means nothing is loaded yet, so the first page is fetched. Otherwise
        // the existing adapter is attached to a freshly created view, or refreshed if it is
        // already attached.
        if (adapter.getItemCount() == 0) {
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
        // Paging reruns the same task; the page requested depends on the offset that createAdapter
        // reads.
        startTask();
    }

    @Override
    public void showApiError(ApiError error, String message) {
        // Code 0 is treated as success and shows nothing.
        if (error.getCode() == 0) {
            return;
        }

        DialogHelper dialogHelper = ((MainActivity) getActivity()).getDialogHelper();

        // The listed codes show the server message in dialog type 0. Code 1000 redraws the cached
        // results instead of showing a dialog, and any other code is ignored.
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
                dialogHelper.showCodeDialog(0, error.getMessage());
                break;
            case 1000:
                showResults(results);
                break;
            default:
                break;
        }
    }

    @Override
    protected TrackAdapter toItem(RealmList items) {
        Context context = getContext();
        // Returns no adapter once the fragment is detached.
        if (context == null) {
            return null;
        }

        // Japan users get a plain TrackAdapter and everyone else gets a SeparatedTrackAdapter;
        // both receive the current offset as a string.
        return UserPrefs.isJapanUser(context) ? new TrackAdapter(context, items, String.valueOf(offset)) : new SeparatedTrackAdapter(context, items, String.valueOf(offset));
    }

    protected NewTrackListRequest createAdapter() {
        return new NewTrackListRequest(getContext(), offset);
    }

    @Override
    protected RealmResults<NewTrackList> queryResults() {
        // Queries synchronously first and falls back to an asynchronous query only when findAll
        // returns null.
        RealmResults<NewTrackList> results = ((MainActivity) getActivity()).getRealm().where(NewTrackList.class).findAll();

        if (results == null) {
            return ((MainActivity) getActivity()).getRealm().where(NewTrackList.class).findAllAsync();
        }

        return results;
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        // Every fragment on the bus sees tagged requests, so only this list's tag reaches the base
        // handler.
        if (event.tag.equals("NEW_TRACK_LIST")) {
            super.requestEvent(event);
        }
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

    @Subscribe
    public void startPlayTrackEvent(final Events.BoolEntry event) {
        // Does nothing while a player fragment is already on the stack.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }

        // A non-null trackPlayer blocks a second player. It is cleared by onFinish or after 2000
        // ms, whichever comes first.
        if (AppUtils.checkPurchaseState(event.enabled, getContext()) && trackPlayer == null) {
            ArrayList<Track> playlist = new ArrayList<>();

            // Uses the first stored NewTrackList directly when results have not been queried yet,
            // otherwise the first row of results.
            if (results == null) {
                playlist.addAll(((NewTrackList) ((MainActivity) getActivity()).getRealm().where(NewTrackList.class).findFirst()).getList());
            } else {
                playlist.addAll(((NewTrackList) results.first()).getList());
            }

            // The start position is event.index plus the label parsed as an integer; for example,
            // index 3 with label "20" starts at track 23. A non-numeric label makes
            // Integer.valueOf throw NumberFormatException.
            trackPlayer = new TrackPlayer((MainActivity) getActivity(), event.index + Integer.valueOf(event.label), playlist, getString(R.string.new_tracks_title), new TrackPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    trackPlayer = null;
                }
            });

            trackPlayer.play(getContext());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (trackPlayer != null) {
                        trackPlayer = null;
                    }
                }
            }, 2000);
        }
    }

    @Subscribe
    public void showTrackMenuEvent(Events.FinalText event) {
        // Opens the single-track dialog for the event text with a fixed list label.
        showSingleTrackDialog(event.text, "ピックアップシングル全件");
    }

    @Override
    @Subscribe
    public void openPackageEvent(Events.LinkPair event) {
        super.openPackageEvent(event);
    }

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {
        super.editLibraryEvent(event);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(Events.PlaylistNames event) {
        super.createPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(Events.TitledRef event) {
        super.addPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void addAllEvent(Events.ConfirmEvent event) {
        super.addAllEvent(event);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        super.customBottomSheetDialogDismissEvent(event);
    }

    @Override
    @Subscribe
    public void openArtistEvent(Events.UrlRef event) {
        super.openArtistEvent(event);
    }
}
