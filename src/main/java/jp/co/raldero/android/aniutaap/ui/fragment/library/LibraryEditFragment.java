/*
 * Shows the library's tracks as a checkable list under a single-button header and lets the user
 * select tracks and delete them. The selected ids live in the string list stored in the arguments
 * under "DELETE_TRACK_LIST", which is handed to the checkable adapter. Realm change notifications
 * on the LibraryList arrive in updateTrackList. It ignores unchanged timestamps, pops the screen
 * when the list becomes empty, and replaces the items and notifies removed rows when the track
 * count drops. Deletion runs through bus events: a reset event shows a confirmation, and a
 * positive click with position 1 sends a delete request for the selected ids.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryUpdateRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.CheckableTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SingleButtonAdapter;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

public class LibraryEditFragment extends BusFragment implements RealmChangeListener {

    /**
     * sorted selects ascending sortTitle order; the selection list starts empty.
     */
    public static LibraryEditFragment newInstance(boolean sorted) {
        Bundle args = new Bundle();
        args.putStringArrayList("DELETE_TRACK_LIST", new ArrayList<String>());
        args.putBoolean("SHOULD_SORT_WITH_TITLE", sorted);
        LibraryEditFragment fragment = new LibraryEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected SideIndexListBinding binding;
    private LibraryList libraryList;
    /**
     * Timestamp of the last change that was handled; a repeat notification with the same value is
     * skipped.
     */
    private long lastTimeStamp;
    private ConcatenatedAdapter<BaseBindingAdapter> listAdapter;
    private CheckableTrackAdapter trackSelectionAdapter;
    /**
     * Track count at the last handled change; only a smaller count triggers a refresh.
     */
    protected int trackCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SideIndexListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A click listener, even an empty one, makes the root clickable, so taps on this screen
        // are consumed by it.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.toolBar.backButton.setVisibility(View.VISIBLE);
        binding.toolBar.backButton.setText(getString(R.string.button_back));
        binding.toolBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });
        binding.toolBar.primaryButton.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // listAdapter outlives view recreation, so the query and adapter setup run once per
        // fragment instance; a recreated view just gets the existing adapter again.
        if (listAdapter == null) {
            libraryList = ((MainActivity) getActivity()).getRealm().where(LibraryList.class).findFirst();

            libraryList.addChangeListener(this);
            lastTimeStamp = libraryList.getTimeStamp();
            trackCount = libraryList.getList().size();

            // A new unmanaged list holds the tracks, so the adapter's contents change only through
            // setItems.
            RealmList<Track> tracks = new RealmList<>();
            if (getArguments().getBoolean("SHOULD_SORT_WITH_TITLE")) {
                tracks.addAll(libraryList.getList().sort("sortTitle", Sort.ASCENDING));
            } else {
                tracks.addAll(libraryList.getList());
            }
            listAdapter = new ConcatenatedAdapter<>(getContext());
            // The button header takes position 0, so track rows sit one position later in
            // listAdapter.
            listAdapter.addAdapter(new SingleButtonAdapter(getContext()));
            if (UserPrefs.isJapanUser(getContext())) {
                trackSelectionAdapter = new CheckableTrackAdapter(getContext(), tracks, getArguments().getStringArrayList("DELETE_TRACK_LIST"));
            } else {
                trackSelectionAdapter = new jp.co.raldero.android.aniutaap.ui.adapter2.CheckableTrackThumbAdapter(getContext(), tracks, getArguments().getStringArrayList("DELETE_TRACK_LIST"));
            }
            listAdapter.addAdapter(trackSelectionAdapter);
        }
        binding.recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Report the screen name.
        CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリ編集モード");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for change notifications each time the fragment starts.
        libraryList.addChangeListener(this);
    }

    @Override
    public void onChange(Object element) {
        updateTrackList((LibraryList) element);
    }

    public void updateTrackList(LibraryList libraryListUpdate) {
        // Once detached from its activity, the fragment unregisters itself and does nothing
        // further.
        if (getActivity() == null) {
            libraryListUpdate.removeChangeListener(this);
            return;
        }
        if (lastTimeStamp == libraryListUpdate.getTimeStamp()) {
            return;
        } else {
            lastTimeStamp = libraryListUpdate.getTimeStamp();
        }
        // An empty library goes to the else branch, which closes this screen.
        if (libraryListUpdate.getList().size() > 0 || getActivity() == null) {
            if (trackSelectionAdapter != null && trackSelectionAdapter.getItems() != null) {
                //check whether an item was removed from the library
                List<Track> originalList = ((MainActivity) getActivity()).getRealm().copyFromRealm(trackSelectionAdapter.getItems());

                // Only a shrinking library is handled here; additions or same-size changes leave
                // the adapter untouched.
                if (trackCount > libraryListUpdate.getList().size()) {
                    RealmList<Track> tracks = new RealmList<>();
                    if (getArguments().getBoolean("SHOULD_SORT_WITH_TITLE")) {
                        tracks.addAll(libraryListUpdate.getList().sort("sortTitle", Sort.ASCENDING));
                    } else {
                        tracks.addAll(libraryListUpdate.getList());
                    }
                    //this is to update the tracks
                    trackSelectionAdapter.setItems(tracks);

                    //this is to remove the deleted track
                    int removedOffset = 0;
                    for (int i = 0; i < originalList.size(); i++) {
                        Boolean deleted = true;
                        for (Track updatedTrack : tracks) {
                            // Tracks are matched by track id, not by object identity.
                            if (updatedTrack.getTrackId().equals(originalList.get(i).getTrackId())) {
                                deleted = false;
                                break;
                            }
                        }
                        if (deleted) {
                            trackSelectionAdapter.notifyItemRemoved(i - removedOffset);
                            trackSelectionAdapter.notifyItemRangeChanged(0, originalList.size());
                            removedOffset++;
                        }
                    }
                    trackSelectionAdapter.notifyItemRangeChanged(0, originalList.size());
                    // Record the new size so the next shrink is measured from here.
                    trackCount = libraryListUpdate.getList().size();
                }
            }
        } else {
            ((MainActivity) getActivity()).getFragmentStack().popFragment();
        }

    }

    @Subscribe
    public void selectTrackEvent(Events.NamedIndex event) {
        // Tapping a track toggles its id in the selection.
        if (trackSelectionAdapter.getSelectedIds().contains(event.name)) {
            trackSelectionAdapter.removeSelectedId(event.name);
        } else {
            trackSelectionAdapter.addSelectedId(event.name);
        }

        // One is added to skip the header row.
        listAdapter.notifyItemChanged(event.index + 1);

    }

    @Subscribe
    public void deleteLibraryAllTrackEvent(Events.ResetEvent event) {
        DialogHelper dialogHelper = (((MainActivity) getActivity()).getDialogHelper());
        // With at least one selection, a message identified by 1 is shown; otherwise a code-2
        // dialog reports that nothing is selected.
        if (trackSelectionAdapter.getSelectedIds().size() > 0) {
            dialogHelper.showMessageResource(1);
        } else {
            dialogHelper.showCodeDialog(2, (getString(R.string.label_error_no_track_selected)));
        }
    }

    @Subscribe
    public void SelectAllTrackEvent(Events.DismissEvent event) {

        // If only some tracks are selected (for example 3 of 5), all are selected; if all 5 are
        // selected, the selection is cleared.
        if (trackSelectionAdapter.getSelectedIds().size() != trackSelectionAdapter.getItems().size()) {
            trackSelectionAdapter.selectAll();
        } else {
            trackSelectionAdapter.clearSelection();
        }
        // Starts at 1 so the header row is not rebound.
        listAdapter.notifyItemRangeChanged(1, trackSelectionAdapter.getItemCount());
    }

    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder event) {
        // Only position 1 triggers deletion; any other position does nothing.
        switch (event.position) {
            //delete selected
            case 1:
                new LibraryUpdateRequest(getContext(), trackSelectionAdapter.getSelectedIds(), LibraryUpdateRequest.LibraryAction.DELETE).execute();
                break;
            default:

        }
    }
}
