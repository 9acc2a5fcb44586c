/*
 * Base screen for a library track list in which the user can tick tracks. Subclasses supply the
 * subtitle and loadData, which onViewCreated calls, and showTracks builds the list adapter from
 * the tracks they pass. The selection lives in the shared TrackIdList singleton: a bus event
 * toggles a track id there and the affected row is redrawn. The toolbar shows back and close
 * buttons, and Japan and other regions get different adapters.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library.collection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackIdList;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.CheckableTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SpacerAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.CheckableTrackThumbAdapter;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

public abstract class TrackListFragment extends BusFragment {
    protected SideIndexListBinding binding;
    protected CheckableTrackAdapter adapter;

    public enum ListType {
        PLAYLIST,
        SINGLE,
        ALBUM,
        ARTIST,
        ADD_HISTORY,
        PLAY_HISTORY
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SideIndexListBinding.inflate(inflater, container, false);
        // An empty click listener makes the root clickable, so taps on its blank areas are
        // consumed here and do not reach views beneath it.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // With the subtitle "Singles", the title reads "<library>:Singles"; an empty or null
        // subtitle leaves just the library string.
        String title = TextUtils.isEmpty(getSubtitle()) ? getString(R.string.library) : String
                .format("%s:%s", getString(R.string.library), getSubtitle());
        binding.toolBar.titleView.setText(title);
        binding.toolBar.backButton.setVisibility(View.VISIBLE);
        binding.toolBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });

        binding.toolBar.closeButton.setText(R.string.close);

        if (!UserPrefs.isJapanUser(getContext())) {
            // Converts 85 dp to pixels and truncates the result: at density 2.0 both side areas
            // become 170 px wide, while in Japan the layout's widths are kept.
            int sapcerWidth = (int) (getResources().getDisplayMetrics().density * 85f);
            ViewGroup.LayoutParams params = binding.toolBar.leftArea.getLayoutParams();
            params.width = sapcerWidth;
            binding.toolBar.leftArea.setLayoutParams(params);
            params = binding.toolBar.rightArea.getLayoutParams();
            params.width = sapcerWidth;
            binding.toolBar.rightArea.setLayoutParams(params);
        }

        binding.toolBar.closeButton.setVisibility(View.VISIBLE);
        // Close adds a back-stack entry under "TAG_FRAGMENT_STACK" rather than popping this
        // fragment as the back button does.
        binding.toolBar.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().addBackStackEntry("TAG_FRAGMENT_STACK");
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Subscribe
    public void selectTrackEvent(Events.NamedIndex holder) {
        // Toggles the event's track id in the shared selection, then redraws only the row at the
        // event's index.
        if (TrackIdList.getInstance().getTrackIds().contains(holder.name)) {
            TrackIdList.getInstance().removeTrackId(holder.name);
        } else {
            TrackIdList.getInstance().addTrackId(holder.name);
        }

        adapter.notifyItemChanged(holder.index);
    }

    protected abstract String getSubtitle();

    protected abstract void loadData();

    protected void showTracks(RealmList<Track> tracks) {
        // An empty list gets a SpacerAdapter and the close button is hidden; a non-empty list gets
        // a checkable adapter built over the currently selected ids and shows close again.
        if (tracks.size() <= 0) {
            binding.recyclerView.setAdapter(new SpacerAdapter(getContext()));
            binding.toolBar.closeButton.setVisibility(View.GONE);
        } else {
            if (UserPrefs.isJapanUser(getContext())) {
                adapter = new CheckableTrackAdapter(getContext(), tracks, TrackIdList.getInstance().getTrackIds());
            } else {
                // Users outside Japan get the thumbnail variant, which is assigned to the same
                // field and so must be a CheckableTrackAdapter subtype.
                adapter = new CheckableTrackThumbAdapter(getContext(), tracks, TrackIdList.getInstance().getTrackIds());
            }

            binding.recyclerView.setAdapter(adapter);
            binding.toolBar.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
