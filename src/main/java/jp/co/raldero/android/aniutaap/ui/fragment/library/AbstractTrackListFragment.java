/*
 * Shows library tracks from a Realm query as one recycler view, with a header adapter placed above
 * a track adapter, and responds to bus events that open the add-to-playlist screen or start
 * playback. bindItem builds the concatenated adapter on its first call. Later calls swap in the
 * new track list and notify removed rows by comparing against currentTracks, the snapshot taken at
 * the end of every bind. Playback finds the child adapter whose query matches the event label,
 * enforces a free-tier track limit, then starts a TrackPlayer.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Handler;

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackIndexAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.TrackIndexThumbAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.ActionItemAdapter;

/**
 * Superclasses all library tab subfragments that display lists of Track instances.
 */
public abstract class AbstractTrackListFragment extends LibraryActionFragment<LibraryList,Track> {

    protected TrackIndexAdapter trackAdapter;
    protected ActionItemAdapter headerAdapter;
    /**
     * Passed to each track adapter this class creates.
     */
    private final String tag = "TAG_TRACK_ADAPTER";
    private TrackPlayer trackPlayer;
    /**
     * Snapshot of the track adapter's items from the previous bindItem call; the next call
     * compares against it to find removed rows.
     */
    private ArrayList<Track> currentTracks = new ArrayList<>();


    @Override
    protected RealmResults<LibraryList> queryResults() {
        return ((MainActivity) getActivity()).getRealm().where(LibraryList.class).findAll();
    }

    @Override
    protected long getItemId(LibraryList libraryList) {
        // The list's timestamp serves as its item id.
        return libraryList.getTimeStamp();
    }

    /**
     * Does one of two things:
     * Adds a new TrackIndexAdapter, or diffs
     * the latest LibraryList against its cache and then grabs a new Track
     * list from the LibraryList and pushes it to TrackIndexAdapter.
     */
    @Override
    protected void bindItem(LibraryList libraryList) {
        if (adapter == null) {
            // Japan users get the plain index adapter; everyone else gets the thumbnail subclass,
            // stored in the same field.
            if (UserPrefs.isJapanUser(getContext())) {
                trackAdapter = new TrackIndexAdapter(getContext(), getChildList(libraryList), tag);
            } else {
                trackAdapter = new TrackIndexThumbAdapter(getContext(), getChildList(libraryList), tag);
            }
            // The header is added before the tracks, so it comes first in the concatenated
            // adapter.
            adapter = new ConcatenatedAdapter<>();
            headerAdapter = createHeaderAdapter();
            adapter.addAdapter(headerAdapter);
            adapter.addAdapter(trackAdapter);
            getRecyclerView().setAdapter(adapter);

        } else {
            //remove elements that are not in the tracklist
            trackAdapter.setItems(getChildList(libraryList));
            // Walking backwards notifies higher positions first, so lower positions still point at
            // the same rows; if old rows 1 and 3 are gone, 3 is notified before 1.
            for (int i = currentTracks.size() - 1; i >= 0; i--) {
                if (!libraryList.getList().contains(currentTracks.get(i))) {
                    trackAdapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }
            // Reattaches the existing adapter when the recycler view has none.
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(adapter);
            }
        }
        // Record what is now shown so the next bind can diff against it.
        currentTracks.clear();
        currentTracks.addAll(trackAdapter.getItems());
    }

    @Subscribe
    public void addPlaylistEvent(Events.LabelHolder event) {
        // debounceLock stays non-null for 500 ms after a request, so a second event in that window
        // is ignored.
        if (debounceLock == null) {
            debounceLock = new Object();
        } else {
            return;
        }
        ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(AddToPlaylistFragment.newInstance(event.text), true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                debounceLock = null;
            }
        }, 500);
    }

    @Subscribe
    public void startPlayTrackEvent(Events.BoolEntry event) {
        // No new playback starts while a player fragment is on the stack.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }
        // trackPlayer is non-null while a start is in progress, which blocks a second start.
        if (AppUtils.checkPurchaseState(event.enabled, getContext()) && trackPlayer == null) {
            ArrayList<Track> trackList = new ArrayList<>();
            //find the list
            for (int i = 0; i < adapter.getAdapterCount(); i++) {

                // The first child adapter whose query equals the event label supplies the tracks;
                // if none match, trackList stays empty.
                RealmBindingAdapter adapterItem = adapter.getAdapter(i);
                if (adapterItem.getQuery().equals(event.label)) {
                    trackList.addAll(adapterItem.getItems());
                    break;
                }
            }
            //check how many slots are allowed
            if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
                // Free users are limited to the first result's free slot count; with freeSlot
                // "10", a list of 12 tracks shows the message and playback does not start.
                if (trackList.size() > Integer.valueOf(mResults.first().getFreeSlot())) {
                    ((MainActivity) getActivity()).getDialogHelper().showMessage(String.format(getContext().getString(R.string.label_freesub_maxtrackplayback)));
                    return;
                }
            }
            trackPlayer = new TrackPlayer(
                    (MainActivity) getActivity(),
                    event.index,
                    trackList,
                    getString(R.string.title_your_songs),
                    new TrackPlayer.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            trackPlayer = null;
                        }
                    });

            trackPlayer.play(getContext());

            // trackPlayer is cleared by onFinish or after 2000 ms, whichever comes first, and that
            // allows another start.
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


    /**
     * Subclasses supply the adapter shown above the tracks.
     */
    protected abstract ActionItemAdapter createHeaderAdapter();

    @Subscribe
    public void errorDialogClick(Events.DialogResult event){
        event.dialog.dismiss();
    }
}
