/*
 * Shows the user's playlists inside the library collection stack, reusing UserPlaylistsFragment's
 * layout and data and adding a white background, a close button and a 500 ms tap guard. The parent
 * supplies the Realm results to bindResults. That method builds an adapter only when the first
 * record's timestamp changes, and shows a spacer when there are no playlists. Deleting is disabled
 * by the empty startDeleteTask override.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SpacerAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.library.UserPlaylistsFragment;

/**
 * User playlist list of the library collection flow, with the parent's add button hidden. Tapping a
 * playlist pushes PlaylistTracksFragment.
 */
public class LibraryEditFragmentFactory extends UserPlaylistsFragment
{
    public static LibraryEditFragmentFactory newInstance()
    {
        final Bundle args = new Bundle();
        final LibraryEditFragmentFactory fragment = new LibraryEditFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, because userPlaylistsBinding must already be inflated by
        // the parent.
        userPlaylistsBinding.fab.setVisibility(View.GONE);

        userPlaylistsBinding.getRoot().setBackgroundColor(Color.WHITE);
        // The empty listener makes the root clickable, so taps on blank areas are consumed rather
        // than passed to views underneath.
        userPlaylistsBinding.getRoot().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        userPlaylistsBinding.toolBar.closeButton.setText(R.string.close);

        if (!UserPrefs.isJapanUser(getContext()))
        {
            // Converts 85 dp to pixels (170 px at density 2.0) and gives both toolbar side areas
            // that width for non-Japan users.
            int width = (int) (85.0f * getResources().getDisplayMetrics().density);

            ViewGroup.LayoutParams paramsLeft = userPlaylistsBinding.toolBar.leftArea.getLayoutParams();
            paramsLeft.width = width;
            userPlaylistsBinding.toolBar.leftArea.setLayoutParams(paramsLeft);

            ViewGroup.LayoutParams paramsRight = userPlaylistsBinding.toolBar.rightArea.getLayoutParams();
            paramsRight.width = width;
            userPlaylistsBinding.toolBar.rightArea.setLayoutParams(paramsRight);
        }

        userPlaylistsBinding.toolBar.closeButton.setVisibility(View.VISIBLE);
        userPlaylistsBinding.toolBar.closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((MainActivity) getActivity()).getFragmentStack().addBackStackEntry("TAG_FRAGMENT_STACK");
            }
        });
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.library) + ":" + getString(R.string.user_playlists);
    }

    @Override
    protected void goBack()
    {
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }

    @Override
    protected void bindResults(RealmResults<UserProgramList> results)
    {
        Context context = getContext();
        // Results can arrive after the fragment has detached; without a context no adapter can be
        // built.
        if (context == null)
        {
            return;
        }

        if (((MainActivity) getActivity()).getRealm() == null)
        {
            return;
        }

        // Three cases lead to the empty view: no results, no records, or a first record with an
        // empty playlist list.
        if (results == null || results.size() <= 0 || results.first().getList().size() <= 0)
        {
            //空画面表示
            getRecyclerView().setAdapter(new SpacerAdapter(context));
        }
        else
        {
            UserProgramList upl = results.first();
            if (upl == null)
            {
                return;
            }

            // Skips a rebuild when the stored record is unchanged; for example, two notifications
            // carrying timestamp 500 build the adapter once.
            if (lastTimeStamp == results.first().getTimeStamp())
            {
                return;
            }
            lastTimeStamp = results.first().getTimeStamp();

            //新しく作成
            adapter = new ConcatenatedAdapter();
            // A fresh query on the activity's Realm; if it finds no UserProgramList, the empty
            // concatenated adapter is attached and no playlist rows are added.
            if (((MainActivity) getActivity()).getRealm().where(UserProgramList.class).findAll().size() <= 0)
            {
                getRecyclerView().setAdapter(adapter);
                return;
            }
            PlaylistAdapter2 playlistAdapter = new PlaylistAdapter2(context, upl.getList());
            adapter.addAdapter(playlistAdapter);

            getRecyclerView().setAdapter(adapter);
        }
    }

    @Override
    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo event)
    {
        // clickLock acts as a debounce flag: while it is non-null, further taps are dropped.
        if (clickLock != null)
        {
            return;
        }
        clickLock = new Object();

        ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(PlaylistTracksFragment.newInstance(event.artist), false);

        Handler h = new Handler();
        // The lock is cleared 500 ms later; a tap at 0 ms opens, one at 300 ms is ignored and one
        // at 600 ms opens again.
        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                clickLock = null;
            }
        }, 500);
    }

    @Override
    @Subscribe
    public void errorDialogClick(Events.DialogResult event)
    {
        event.dialog.dismiss();
    }

    /**
     * Left empty, so any call on this screen deletes nothing.
     */
    @Override
    protected void startDeleteTask()
    {

    }
}
