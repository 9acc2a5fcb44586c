/*
 * Shows the tracks of one user playlist in the list that TrackListFragment provides. The playlist
 * id is kept in the arguments. loadData registers this fragment on an async Realm query for
 * ProgramTracks with that id and then starts a ProgramTracksRequest. Realm notifications go
 * through onChange to onResultsChanged, which alone calls showTracks and only does so when the
 * first record's timestamp differs from the last one shown.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ProgramTracksRequest;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class PlaylistTracksFragment extends TrackListFragment implements RealmChangeListener
{
    /**
     * Zero until the first render, so the first record whose timestamp is not 0 is shown.
     */
    private long lastTimeStamp = 0L;

    public static PlaylistTracksFragment newInstance(String programId)
    {
        Bundle args = new Bundle();
        args.putSerializable("KEY_SELECT_TRACK_TYPE", ListType.PLAYLIST);
        args.putString("KEY_CONTENT_ID", programId);
        PlaylistTracksFragment fragment = new PlaylistTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    @Override
    public void selectTrackEvent(Events.NamedIndex event)
    {
        super.selectTrackEvent(event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChange(Object o)
    {
        // This fragment is registered only on the ProgramTracks query in loadData, so the cast
        // matches.
        onResultsChanged((RealmResults<ProgramTracks>) o);
    }

    @Override
    protected String getSubtitle()
    {
        return getString(R.string.user_playlists);
    }

    @Override
    protected void loadData()
    {
        // The same id filters the Realm query and is passed to the request, so both refer to the
        // same playlist.
        String playlistId = getArguments().getString("KEY_CONTENT_ID");

        //LIVE QUERY
        ((MainActivity) getActivity()).getRealm().where(ProgramTracks.class)
                            .equalTo("playlistId", playlistId)
                            .findAllAsync()
                            .addChangeListener(this);

        //ASYNC NETWORK REQUEST
        new ProgramTracksRequest(getContext(), playlistId, -1).execute();
    }

    public void onResultsChanged(RealmResults<ProgramTracks> tracks)
    {
        if (getActivity() == null)
        {
            // After detaching, the fragment removes itself as listener so no further changes reach
            // it.
            tracks.removeChangeListener(this);
            return;
        }

        // isValid and the size check guard first(), which would fail on an empty result before any
        // record is stored.
        if (tracks.isValid() && tracks.size() > 0)
        {
            // Example: timestamp 300 is shown once; another notification still at 300 is ignored,
            // while 400 redraws the list.
            if (lastTimeStamp != tracks.first().getTimeStamp())
            {
                lastTimeStamp = tracks.first().getTimeStamp();

                showTracks(tracks.first().getList());
            }
        }
    }
}
