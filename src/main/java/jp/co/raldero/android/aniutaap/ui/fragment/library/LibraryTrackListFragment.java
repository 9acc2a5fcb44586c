/*
 * Shows every library track sorted by sortTitle under a header reporting used and available slots,
 * with a side index for jumping between title groups. The base list class queries LibraryList rows
 * and calls bindItem for a row. This class then maps each group label to the position of its first
 * track and hands the labels to the side index view and the map to the track adapter. Tapping a
 * label finds the index adapter and smooth-scrolls so that row snaps to the top. The bus handlers
 * redeclare inherited ones so Otto registers them on this class.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackIndexAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.ActionItemAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.SideIndexView;

/**
 * ライブラリ一覧画面
 */
public class LibraryTrackListFragment extends AbstractTrackListFragment {

    public static LibraryTrackListFragment newInstance() {
        final Bundle args = new Bundle();
        final LibraryTrackListFragment frag = new LibraryTrackListFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Installs the layout manager whose smooth scroll puts the target row at the top.
        binding.recyclerView.setLayoutManager(new CustomLayoutManager(getContext()));

        binding.sideIndex.setVisibility(View.VISIBLE);
        binding.sideIndex.setOnItemClickListener(
                new SideIndexView.OnIndexClickListener() {
                    @Override
                    public void onIndexClick(final String keyword) {
                        // Only the first TrackIndexAdapter in the concatenated adapter is used;
                        // the loop stops there.
                        for (int i = 0; i < adapter.getAdapterCount(); i++) {
                            if (adapter.getAdapter(i) instanceof TrackIndexAdapter) {
                                final TrackIndexAdapter indexAdapter = (TrackIndexAdapter) adapter.getAdapter(i);
                                binding.recyclerView.smoothScrollToPosition(indexAdapter.getIndexOf(keyword) + 1);
                                break;
                            }
                        }
                    }
                }
        );
        // Starts with an empty index until bindItem supplies the labels.
        binding.sideIndex.setIndexArray(new ArrayList<String>());

        ((MainActivity) getActivity()).selectNavigationItem(3);

        return view;
    }

    @Override
    protected void updateResults(final RealmResults<LibraryList> results, final boolean updateAll) {
        super.updateResults(results, updateAll);
    }

    @Override
    protected RealmResults<LibraryList> queryResults() {
        final MainActivity activity = (MainActivity) getActivity();
        // Synchronous findAll, so the rows are ready when this returns.
        return activity.getRealm().where(LibraryList.class).findAll();
    }

    @Override
    protected ActionItemAdapter createHeaderAdapter() {
        return new ActionItemAdapter(getContext(), ActionItemAdapter.Type.PLAYLIST, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Taps within 500 ms of an accepted tap are ignored: the inherited debounceLock is
                // set here and cleared by a delayed runnable posted to the current thread's
                // handler.
                if (debounceLock != null) {
                    return;
                }
                debounceLock = new Object();

                ((MainActivity) getActivity()).getFragmentStack().addPlayerFragment(LibraryEditFragment.newInstance(true), true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        debounceLock = null;
                    }
                }, 500);
            }
        });
    }

    @Override
    protected RealmList<Track> getChildList(final LibraryList result) {
        // Sorting yields RealmResults, so the tracks are copied into a standalone RealmList to
        // match the return type; the stored library order is not changed by the sort.
        final RealmResults<Track> trackAsyncs = result.getList().sort("sortTitle", Sort.ASCENDING);
        final RealmList<Track> tracks = new RealmList<Track>();
        tracks.addAll(trackAsyncs);
        return tracks;
    }

    @Override
    protected long getItemId(final LibraryList model) {
        // The row timestamp serves as the item id, so the id changes whenever the library row is
        // stored with a new timestamp.
        return model.getTimeStamp();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.all_tracks);
    }

    @Override
    protected void bindItem(final LibraryList it) {
        super.bindItem(it);
        // getChildList is called again so the index positions are computed over the same sortTitle
        // order.
        final Map<String, Integer> indexMap = buildIndexMap(getChildList(it));
        setIndexTitles(new ArrayList<String>(indexMap.keySet()));
        trackAdapter.setIndexMap(indexMap);
        updateSlotInfo(it);
    }

    @Override
    protected void onEmptyResults() {
        super.onEmptyResults();
        // Clears the side index when the library is empty.
        setIndexTitles(new ArrayList<String>());
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(final Events.LabelHolder event) {
        super.addPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void startPlayTrackEvent(final Events.BoolEntry event) {
        super.startPlayTrackEvent(event);
    }

    @Override
    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        super.errorDialogClick(event);
    }

    private void updateSlotInfo(final LibraryList event) {
        // Free users are measured against the free slot value, all others against the purchased
        // one; for example 12 tracks with a free slot value of 50 shows 12 / 50.
        final boolean isFree = UserPrefs.getPurchaseType(getContext()).equals("FREE");
        final String slotNum = isFree? event.getFreeSlot():event.getPurchaseSlot();
        headerAdapter.setText(
                event.getList().size() + " / " + slotNum
        );
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef event) {
        super.addPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(final Events.PlaylistNames event) {
        super.createPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void openArtistEvent(final Events.UrlRef event) {
        super.openArtistEvent(event);
    }

    @Override
    @Subscribe
    public void openPackageEvent(final Events.LinkPair event) {
        super.openPackageEvent(event);
    }

    @Subscribe
    public void showTrackMenuEvent(final Events.FinalText event) {
        // Passes this screen's analytics label along with the track menu.
        super.showTrackMenu(event, "ライブラリシングル");
    }

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {
        super.editLibraryEvent(event);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        super.customBottomSheetDialogDismissEvent(event);
    }

    @Override
    protected void startDeleteTask() {
        // Only reports the screen to analytics; no delete request is started here.
        CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリシングル");
    }

    //------------------------------------------------------------
    // inner
    public class CustomLayoutManager extends LinearLayoutManager {
        public CustomLayoutManager(final Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
            // The default scroll starts first; startSmoothScroll below replaces it, because a
            // layout manager stops any running smooth scroller when a new one starts.
            super.smoothScrollToPosition(recyclerView, state, position);
            final LinearSmoothScroller smoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // The scroll direction comes from LinearLayoutManager's own
                            // computation for the target.
                            return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        protected int getVerticalSnapPreference() {
                            // 対象を先頭に合わせてスクロールする
                            return -1;
                        }
                    };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }

    // index map
    private Map<String, Integer> buildIndexMap(final RealmList<Track> list) {
        // A LinkedHashMap keeps labels in the order first seen, which is the order the side index
        // shows. A label is stored with the current position only when it differs from the
        // previous track's label: labels A, A, B, C, C give {A=0, B=2, C=3}. If a label returns
        // after a different one, as in A, B, A, its value moves to the later position but its
        // place in the order stays: {A=2, B=1}.
        final Map<String, Integer> indexMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Japanese users are grouped by the ruby reading through getKanaRow, others by the
            // English title through getAlphabetRow; both titles are upper-cased first.
            final String title = UserPrefs.isJapanUser(getContext()) ?
                    list.get(i).getTrackTitleRuby() : list.get(i).getTrackTitleEn();
            final AppUtils.SortKey key = UserPrefs.isJapanUser(getContext()) ?
                    AppUtils.getKanaRow(title.toUpperCase()) : AppUtils.getAlphabetRow(title.toUpperCase());
            AppUtils.SortKey previousKey = null;
            if (i != 0) {
                // The previous key is recomputed from the previous track on each pass rather than
                // carried over from the last iteration.
                final String previousTitle = UserPrefs.isJapanUser(getContext()) ?
                        list.get(i - 1).getTrackTitleRuby() : list.get(i - 1).getTrackTitleEn();
                previousKey = UserPrefs.isJapanUser(getContext()) ?
                        AppUtils.getKanaRow(previousTitle.toUpperCase()) : AppUtils.getAlphabetRow(previousTitle.toUpperCase());
            }
            if (previousKey == null ||
                    !key.label.equals(previousKey.label)) {
                indexMap.put(key.label, i);
            }
        }
        return indexMap;
    }

    protected void setIndexTitles(final ArrayList<String> list) {
        // Does nothing when getActivity() returns null or no list is given.
        if (getActivity() == null || list == null) {
            return;
        }

        binding.sideIndex.setIndexArray(list);
    }
}
