/*
 * Shows the tracks of one package in the list that TrackListFragment provides. The package id is
 * kept in the arguments by newInstance. loadData attaches this fragment as a listener to an async
 * Realm query on PackageTracks for that id, then starts a PackageTracksRequest. Each Realm
 * notification reaches onChange and then onResultsChanged. Only that path calls showTracks, and a
 * stored timestamp keeps an unchanged record from being shown twice.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PackageTracksRequest;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class AlbumTracksFragment extends TrackListFragment implements RealmChangeListener
{
    /**
     * Starts at 0, so the first record whose timestamp is not 0 is always shown.
     */
    private long lastTimeStamp = 0L;

    public static AlbumTracksFragment newInstance(String packageId)
    {
        Bundle args = new Bundle();
        args.putSerializable("KEY_SELECT_TRACK_TYPE", ListType.ALBUM);
        args.putString("KEY_CONTENT_ID", packageId);
        AlbumTracksFragment fragment = new AlbumTracksFragment();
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
        // The cast holds because this fragment is registered only on the
        // RealmResults<PackageTracks> query built in loadData.
        onResultsChanged((RealmResults<PackageTracks>) o);
    }

    @Override
    protected String getSubtitle()
    {
        return getString(R.string.library_package);
    }

    @Override
    protected void loadData()
    {
        String packageId = getArguments().getString("KEY_CONTENT_ID");

        //LIVE QUERY
        ((MainActivity) getActivity()).getRealm().where(PackageTracks.class)
                            .equalTo("packageId", packageId)
                            .findAllAsync()
                            .addChangeListener(this);

        //ASYNC NETWORK REQUEST
        new PackageTracksRequest(getContext(), packageId).execute();
    }

    public void onResultsChanged(RealmResults<PackageTracks> tracks)
    {
        if (getActivity() == null)
        {
            // The fragment is detached, so it unregisters itself and later Realm changes stop
            // calling into it.
            tracks.removeChangeListener(this);
            return;
        }

        // An async query can notify before any record is stored; the size check keeps first() from
        // failing on an empty result.
        if (tracks.isValid() && tracks.size() > 0)
        {
            // Example: after a record with timestamp 1000 is shown, a notification that leaves it
            // at 1000 is skipped, while 2000 redraws the list.
            if (lastTimeStamp != tracks.first().getTimeStamp())
            {
                lastTimeStamp = tracks.first().getTimeStamp();

                showTracks(tracks.first().getList());
            }
        }
    }
}
