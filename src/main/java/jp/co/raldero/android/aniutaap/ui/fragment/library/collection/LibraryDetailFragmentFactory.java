/*
 * Shows one of three library track lists, chosen by the ListType passed to newInstance, with no
 * content id. getSubtitle and loadData both switch on that type. loadData reads the first stored
 * record synchronously from the activity's Realm and passes one list to showTracks. It uses no
 * listener or network request.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPlayHistory;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class LibraryDetailFragmentFactory extends TrackListFragment
{
    public static LibraryDetailFragmentFactory newInstance(ListType type)
    {
        Bundle args = new Bundle();
        args.putSerializable("KEY_SELECT_TRACK_TYPE", type);
        args.putString("KEY_CONTENT_ID", null);
        LibraryDetailFragmentFactory fragment = new LibraryDetailFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    @Override
    public void selectTrackEvent(Events.NamedIndex event)
    {
        super.selectTrackEvent(event);
    }

    @Override
    protected String getSubtitle()
    {
        String result = null;

        // SINGLE, PLAY_HISTORY and ADD_HISTORY are the only types handled; for any other type the
        // subtitle stays null.
        ListType lt = (ListType) getArguments().getSerializable("KEY_SELECT_TRACK_TYPE");
        switch (lt)
        {
            case SINGLE:
                result = getString(R.string.all_tracks);
                break;

            case PLAY_HISTORY:
                result = getString(R.string.recently_played);
                break;

            case ADD_HISTORY:
                result = getString(R.string.recent_tracks);
                break;
        }

        return result;
    }

    @Override
    protected void loadData()
    {
        Realm r = ((MainActivity) getActivity()).getRealm();
        ListType lt = (ListType) getArguments().get("KEY_SELECT_TRACK_TYPE");

        // The empty list is the fallback when no record is stored, so showTracks gets a list
        // rather than null.
        RealmList<Track> trackList = new RealmList<>();

        switch (lt)
        {
            case PLAY_HISTORY:
                LibraryPlayHistory lph = r.where(LibraryPlayHistory.class).findFirst();
                showTracks(lph != null ? lph.getList() : trackList);
                break;

            case ADD_HISTORY:
                // ADD_HISTORY and SINGLE read the same LibraryList record; ADD_HISTORY keeps its
                // stored order.
                LibraryList ll = r.where(LibraryList.class).findFirst();
                showTracks(ll != null ? ll.getList() : trackList);
                break;

            case SINGLE:
                LibraryList libraryList = r.where(LibraryList.class).findFirst();
                if (libraryList != null)
                {
                    // sort returns RealmResults rather than a RealmList, so the sorted tracks are
                    // copied into trackList; for example, titles "B", "A" become "A", "B" by
                    // sortTitle.
                    trackList.addAll(
                        libraryList.getList()
                            .sort("sortTitle", Sort.ASCENDING)
                    );
                }
                showTracks(trackList);
                break;
        }
    }
}
