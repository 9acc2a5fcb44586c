/*
 * Shows one artist's tracks as a paged, checkable list built on PagedRecyclerFragment, using the
 * artist id stored in the arguments. The first page is requested in onViewCreated, and each
 * loadMore requests another. The parent's createTask hook builds an ArtistTracksRequest at the
 * current offset, and queryResults reads the matching ArtistTracks rows from the activity's Realm.
 * The small overrides supply each page's timestamp, tracks and total, and wrap tracks in an
 * adapter. Track taps toggle ids in the shared TrackIdList singleton, so the checked state lives
 * outside this fragment.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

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

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ArtistTracksRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackIdList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.CheckableTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

public class ArtistTracksFragment extends PagedRecyclerFragment<ArtistTracksRequest, ArtistTracks, BaseBindingAdapter<Track>, Track>
{
    /**
     * Set in onCreateView; every view accessor here, getRecyclerView and getToolbar included,
     * reads it, so they are only usable after the view exists.
     */
    protected SideIndexListBinding binding;

    public static ArtistTracksFragment newInstance(String artistId)
    {
        Bundle args = new Bundle();
        args.putString("KEY_CONTENT_ID", artistId);
        ArtistTracksFragment fragment = new ArtistTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = SideIndexListBinding.inflate(inflater, container, false);

        // A click listener makes the root clickable, so taps on empty parts of this screen are
        // consumed instead of reaching views beneath it.
        binding.getRoot().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        // The title joins two strings with a colon, for example "Library:Artist".
        binding.toolBar.titleView.setText(getString(R.string.library) + ":" + getString(R.string.library_artist));

        binding.toolBar.backButton.setVisibility(View.VISIBLE);
        binding.toolBar.backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });

        binding.toolBar.closeButton.setText(R.string.close);

        if (!UserPrefs.isJapanUser(getContext()))
        {
            // Converts 85 dp to pixels; at density 2.0 this is 170 px, and the cast drops any
            // fraction.
            int width = (int) (85.0f * getResources().getDisplayMetrics().density);

            ViewGroup.LayoutParams paramsLeft = binding.toolBar.leftArea.getLayoutParams();
            paramsLeft.width = width;
            binding.toolBar.leftArea.setLayoutParams(paramsLeft);

            ViewGroup.LayoutParams paramsRight = binding.toolBar.rightArea.getLayoutParams();
            paramsRight.width = width;
            binding.toolBar.rightArea.setLayoutParams(paramsRight);
        }

        binding.toolBar.closeButton.setVisibility(View.VISIBLE);
        binding.toolBar.closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((MainActivity) getActivity()).getFragmentStack().addBackStackEntry("TAG_FRAGMENT_STACK");
            }
        });

        // A vertical LinearLayoutManager is set before the view is returned, so the parent's
        // adapter can be attached to a laid-out list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated so the first request starts once the parent has finished
        // its own view setup.
        startTask();
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return binding.recyclerView;
    }

    @Subscribe
    @Override
    public void requestEvent(Events.TaggedRequest event)
    {
        // Other screens on the same bus post TaggedRequest events too; only events tagged
        // "ARTIST_TRACK" are passed to the parent.
        if (event.tag.equals("ARTIST_TRACK"))
        {
            super.requestEvent(event);
        }
    }

    //Toggles the selection of the tapped track and refreshes its row.
    @SuppressWarnings(value = "unused")
    @Subscribe
    public void selectTrackEvent(Events.NamedIndex event)
    {
        // Ids are matched by event.name, so one id toggles every row that shows the same track.
        if (TrackIdList.getInstance().getTrackIds().contains(event.name))
        {
            TrackIdList.getInstance().removeTrackId(event.name);
        }
        else
        {
            TrackIdList.getInstance().addTrackId(event.name);
        }

        // Only the tapped row at event.index is rebound, so its checked state is redrawn without
        // refreshing the whole list.
        adapter.notifyItemChanged(event.index);
    }

    @Override
    public void showApiError(ApiError error, String apiName)
    {
        // Code 0 is ignored; among other codes, only those listed in the switch open a dialog.
        if (error.getCode() != 0)
        {
            DialogHelper dh = ((MainActivity) getActivity()).getDialogHelper();

            switch (error.getCode())
            {
                case 1:
                case 3:
                case 100:
                case 101:
                case 200:
                case 201:
                case 23:
                case 404:
                    // Every listed code shows the same dialog with code 0 and the server message;
                    // unlisted codes fall through silently.
                    dh.showCodeDialog(0, error.getMessage());
                    break;
            }
        }
    }

    @SuppressWarnings(value = "unused")
    @Subscribe
    public void errorDialogClick(Events.DialogResult event)
    {
        // Any dialog result only closes the dialog; no retry or navigation follows.
        event.dialog.dismiss();
    }

    @Override
    protected ToolBarLayout getToolbar()
    {
        return binding.toolBar.toolBar;
    }

    @Override
    protected void navigateBack()
    {
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }

    @Override
    protected boolean isDetailOpen()
    {
        // Always false, and getInitialTrackIds below always returns null, so no detail pane or
        // preselected ids are supplied.
        return false;
    }

    @Override
    protected ArrayList<String> getInitialTrackIds()
    {
        return null;
    }

    protected ArtistTracksRequest createRequest()
    {
        // The offset is the paging position held by the parent; it is read each time, so each
        // request asks for the page after the ones already loaded.
        return new ArtistTracksRequest(getContext(), getArguments().getString("KEY_CONTENT_ID"), offset);
    }

    @Override
    protected RealmResults<ArtistTracks> queryResults()
    {
        // A synchronous query filtered by the same artist id that the request uses, so the stored
        // pages and the network results match.
        return ((MainActivity) getActivity()).getRealm().where(ArtistTracks.class)
            .equalTo("artistId", getArguments().getString("KEY_CONTENT_ID"))
            .findAll();
    }

    @Override
    protected void loadMore()
    {
        // Loading more reuses the same path as the first load, and the new offset comes from
        // createRequest.
        startTask();
    }

    @Override
    protected int getItemCount(ArtistTracks page)
    {
        // Reports the server total for the artist, not the size of this page.
        return getTotal(page);
    }

    @Override
    protected ArtistTracksRequest createTask()
    {
        return createRequest();
    }

    protected RealmList<Track> getTracks(ArtistTracks page)
    {
        return page.getList();
    }

    protected CheckableTrackAdapter createTrackAdapter(RealmList<Track> trackList)
    {
        // The adapter type depends on the user region: Japan gets CheckableTrackAdapter, and other
        // regions get CheckableTrackThumbAdapter. Both share the TrackIdList ids and the offset as
        // a string.
        return UserPrefs.isJapanUser(getContext())

            //JAPAN
            ? new CheckableTrackAdapter(getContext(), trackList, TrackIdList.getInstance().getTrackIds(), String.valueOf(offset))

            //OTHER
            : new jp.co.raldero.android.aniutaap.ui.adapter2.CheckableTrackThumbAdapter(
            getContext(), trackList, TrackIdList.getInstance().getTrackIds(), String.valueOf(offset));
    }

    @Override
    protected BaseBindingAdapter toItem(RealmList list)
    {
        // The raw RealmList is handed on unchecked; it is expected to hold Track items, because
        // getItems returns page.getList().
        return createTrackAdapter(list);
    }

    @Override
    protected long getTimestamp(ArtistTracks r)
    {
        return r.getTimeStamp();
    }

    @Override
    protected RealmList getItems(ArtistTracks r)
    {
        return getTracks(r);
    }

    protected int getTotal(ArtistTracks page)
    {
        return page.getTotal();
    }
}
