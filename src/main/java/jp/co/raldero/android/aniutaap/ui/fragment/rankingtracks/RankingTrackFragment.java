/*
 * Shows the full track ranking as one scrolling list made of sections of up to 100 tracks, each a
 * header item followed by a track adapter, all joined in a ConcatenatedAdapter. showResults takes
 * the cached RankTrackList. It either splits the whole cached list into sections (buildSections,
 * when pageSize is 0) or adds the one page just fetched (appendPage). A progress footer stays last
 * while more tracks remain. loadMore advances offset by one section and starts the next request.
 * onResume decides whether to fetch, rebuild or just reattach. startPlayEvent plays the tapped
 * section.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.rankingtracks;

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
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.RankTrackList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.request.RankTrackListRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.PackageTracksLayoutBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.RealmBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.EmptyAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.HeaderTextItem;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.fragment.base.PagedRecyclerFragment;

public class RankingTrackFragment extends PagedRecyclerFragment<RankTrackListRequest, RankTrackList, TrackAdapter, Track> {

    private PackageTracksLayoutBinding binding;
    /**
     * Joined adapter holding header, track and progress items in display order; null until the
     * first showResults.
     */
    private ConcatenatedAdapter<RealmBindingAdapter> adapter2;
    /**
     * Footer shown while more pages remain; created once and removed before each rebuild so it
     * always ends up last.
     */
    private EmptyAdapter progressItem;
    /**
     * Kept in step with pageItems: section i has header i and track adapter i, both tagged with
     * the string "i".
     */
    private ArrayList<HeaderTextItem> sectionHeaders = new ArrayList<>();
    /**
     * Non-null while a player started here is active; blocks starting a second one.
     */
    private TrackPlayer trackPlayer;

    public static RankingTrackFragment newInstance() {
        Bundle args = new Bundle();
        RankingTrackFragment fragment = new RankingTrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PackageTracksLayoutBinding.inflate(inflater, container, false);
        getToolbar().setTitle(getString(R.string.title_rank));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        CutleryApp.getInstance().getAnalytics().sendScreen("ランキング全件");
        super.onResume();
        // On return to the screen, the existing list is reused instead of being rebuilt from
        // scratch.
        if (adapter2 != null) {
            LinearLayoutManager llm = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            int i = llm.findLastVisibleItemPosition();
            // True when the last row is visible, so the user was at the end of the list.
            if (adapter2.getItemCount() - 1 <= i) {
                RealmResults<RankTrackList> results
                        = ((MainActivity) getActivity()).getRealm().where(RankTrackList.class).findAll();
                // Compares the cached track count with the adapter count less one row per header
                // and one more row. Equal means every cached track is shown, so the next page is
                // fetched; otherwise the cache holds more than is shown and the list is rebuilt
                // from it.
                if (results.first().getList().size() == adapter2.getItemCount() - sectionHeaders.size() - 1) {
                    startTask();
                } else {
                    showResults(results);
                }
            } else {
                // Not at the end: the kept adapter is only reattached to the recreated view.
                getRecyclerView().setAdapter(adapter2);
            }
        } else {
            // First visit: nothing built yet, so the first page is requested.
            startTask();
        }
    }

    @Override
    protected ToolBarLayout getToolbar() {
        return binding.toolBarLayout.toolBar;
    }

    @Override
    protected long getTimestamp(RankTrackList model) {
        return model.getTimeStamp();
    }

    /**
     * Total reported by the cached model; showResults falls back to it when the request gave no
     * total.
     */
    @Override
    protected int getItemCount(RankTrackList model) {
        return model.getTotal();
    }

    @Override
    protected TrackAdapter toItem(RealmList<Track> list) {
        return null;
    }

    @Override
    protected RealmList<Track> getItems(RankTrackList model) {
        return null;
    }

    @Override
    protected RankTrackListRequest createTask() {
        // Uses the current offset, so the call after loadMore fetches the next 100 ranks.
        return new RankTrackListRequest(getContext(), offset);
    }

    @Override
    protected RealmResults<RankTrackList> queryResults() {
        return ((MainActivity) getActivity()).getRealm().where(RankTrackList.class).findAllAsync();
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    /**
     * API結果エラーのコードをもとにダイアログを表示
     * 基本的にRetryableでないのでダイアログ表示のみ
     *
     * @param apiError ダイアログの分岐に使うコード
     * @param message  ダイアログに表示するメッセージ
     */
    @Override
    public void showApiError(ApiError apiError, String message) {
        int errorCode = apiError.getCode();
        // Codes 1, 3, 23, 100, 101, 200, 201 and 404 show a code dialog with the API's message;
        // 202 asks for login, 203 shows the logout dialog, any other code shows nothing.
        switch (errorCode) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 201:
            case 404:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, apiError.getMessage());
                break;
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                return;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                return;
            default:
                break;
        }
    }

    @Override
    public void loadMore() {
        // 100 matches the section size used in buildSections and in refreshSection(offset / 100).
        offset += 100;
        // Cleared here; showResults takes the page size from the finished request instead.
        pageSize = 0;
        startTask();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerViewLayout.recyclerView;
    }

    @Override
    protected void showResults(RealmResults<RankTrackList> results) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Returns when the fragment is detached, the cache is empty, or the timestamp is
        // unchanged, so the same data delivered again does not duplicate sections.
        if (results == null || results.size() <= 0 || lastTimestamp == getTimestamp(results.first())) {
            return;
        }
        lastTimestamp = getTimestamp(results.first());
        RankTrackList packageTracksList = results.first();
        if (adapter2 == null) {
            adapter2 = new ConcatenatedAdapter<>();
        }
        if (progressItem == null) {
            progressItem = new EmptyAdapter(context);
        } else {
            adapter2.removeAdapter(progressItem);
        }
        // Values from the request that just ran take priority over what is stored in the model.
        if (task != null) {
            itemCount = ((RankTrackListRequest) task).getTotal();
            pageSize = ((RankTrackListRequest) task).getCount();
        }
        // No page size means there is no fresh request result, so the whole cached list is split
        // into sections.
        if (pageSize <= 0) {
            buildSections(packageTracksList);
        } else {
            appendPage(packageTracksList);
        }
        //巡回を続けるかどうかのチェック
        itemCount = itemCount <= 0? getItemCount(results.first()) : itemCount;
        // Example: offset 100, pageSize 100, itemCount 250 gives 200 < 250, so the footer is added
        // and paging continues; at offset 200 with pageSize 50, 250 is not below 250 and the end
        // is reached.
        if (offset + pageSize < itemCount) {
            adapter2.addAdapter(progressItem);
            endReached = false;
        } else {
            endReached = true;
        }
        if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(adapter2);
        } else {
            // Redraws only the section at the current offset, e.g. offset 200 refreshes section 2.
            adapter2.refreshSection(offset / 100);
        }
    }

    @Subscribe
    public void startPlayEvent(Events.BoolEntry event) {
        // Nothing starts while a player screen is already on the fragment stack.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }
        // A non-null trackPlayer blocks a second player. It is cleared by onFinish or after 2
        // seconds, whichever comes first.
        if (AppUtils.checkPurchaseState(event.enabled, getContext()) && trackPlayer == null) {
            ArrayList<Track> trackSet = new ArrayList<>();
            // event.label is a section index as a string, the same tag each track adapter was
            // built with; if no adapter matches, trackSet stays empty.
            for (TrackAdapter adapter : pageItems) {
                if (adapter.getQuery().equals(event.label)) {
                    trackSet.addAll(adapter.getItems());
                    break;
                }
            }

            // The label is also parsed as an index into sectionHeaders, so it must be a decimal
            // number; the player title becomes the ranking title plus the section's range, e.g. "1
            // - 100".
            trackPlayer = new TrackPlayer((MainActivity) getActivity(), event.index, trackSet,
                    getString(R.string.title_rank) + " " + sectionHeaders.get(Integer.valueOf(event.label)).getText(),
                    new TrackPlayer.OnFinishListener() {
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
        // Opens the single-track menu, passing the same screen name used for analytics.
        showSingleTrackDialog(event.text, "ランキング全件");
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(Events.TitledRef event) {
        super.addPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {
        super.editLibraryEvent(event);
    }

    @Override
    @Subscribe
    public void openArtistEvent(Events.UrlRef event) {
        super.openArtistEvent(event);
    }

    @Override
    @Subscribe
    public void openPackageEvent(Events.LinkPair event) {
        super.openPackageEvent(event);
    }

    @Override
    @Subscribe
    public void customBottomSheetDialogDismissEvent(Events.PingEvent event) {
        super.customBottomSheetDialogDismissEvent(event);
    }

    @Override
    @Subscribe
    public void createPlaylistEvent(Events.PlaylistNames event) {
        super.createPlaylistEvent(event);
    }

    @Override
    @Subscribe
    public void addAllEvent(Events.ConfirmEvent event) {
        super.addAllEvent(event);
    }

    /**
     * Splits the cached list into chunks of at most 100. Example: 250 tracks give "1 - 100", "101
     * - 200" and "201 - 250". A section whose header text already exists is skipped, so repeated
     * calls add nothing twice.
     */
    private void buildSections(RankTrackList packageTracksList) {
        int index = 0;
        int trackSize = packageTracksList.getList().size();
        while (index < trackSize) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // The last chunk takes whatever is left, e.g. 50 of 250.
            pageSize = trackSize - index >= 100? 100 : trackSize - index;
            String headerText = pageItems.size() == 0 ? 1 + " - " + pageSize : index + 1 + " - " + (index + pageSize);
            boolean isSectionExist = false;
            for (HeaderTextItem exitingHeader : sectionHeaders) {
                if (exitingHeader.getText().equals(headerText)) {
                    isSectionExist = true;
                    break;
                }
            }
            if (!isSectionExist) {
                // The tag is the index the new section will have, since pageItems has not grown
                // yet.
                HeaderTextItem headerItem = new HeaderTextItem(context, headerText, String.valueOf(pageItems.size()));
                sectionHeaders.add(headerItem);
                adapter2.addAdapter(headerItem);
                RealmList<Track> trackSet = new RealmList<>();
                for (int i = index; i < index + pageSize; i++) {
                    trackSet.add(packageTracksList.getList().get(i));
                }
                // Users for whom isJapanUser is true get a plain TrackAdapter; all others get a
                // SeparatedTrackAdapter.
                TrackAdapter trackAdapter = UserPrefs.isJapanUser(context)? new TrackAdapter(context, trackSet, String.valueOf(pageItems.size()))
                        : new SeparatedTrackAdapter(context, trackSet, String.valueOf(pageItems.size()));
                adapter2.addAdapter(trackAdapter);
                pageItems.add(trackAdapter);
            }
            // Ends with offset at the last chunk's start and pageSize at its length, e.g. 200 and
            // 50 for 250 tracks, which showResults uses for its end check.
            offset = index;
            index += pageSize;
        }
    }

    /**
     * Adds one section for the page fetched at offset. The cached list is indexed from offset, so
     * it holds the earlier pages too.
     */
    private void appendPage(RankTrackList tracksList) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String headerText;
        //全アイテムを削除
        if (offset == 0) {
            resetPaging();
            lastTimestamp = getTimestamp(tracksList);
            for (TrackAdapter item : pageItems) {
                adapter2.removeAdapter(item);
            }
            pageItems.clear();
            for (HeaderTextItem headerItem : sectionHeaders) {
                adapter2.removeAdapter(headerItem);
            }
            sectionHeaders.clear();
            headerText = 1 + " - " + pageSize;
        } else {
            // Example: offset 100 and pageSize 100 give "101 - 200".
            headerText = offset + 1 + " - " + (offset + pageSize);
        }
        HeaderTextItem headerItem = new HeaderTextItem(context, headerText, String.valueOf(pageItems.size()));
        sectionHeaders.add(headerItem);
        adapter2.addAdapter(headerItem);
        RealmList<Track> trackSet = new RealmList<>();
        // Stops at the list's last index, so a short final page only copies the tracks that exist.
        for (int i = offset; i < offset + pageSize && tracksList.getList().size() - 1 >= i; i++) {
            trackSet.add(tracksList.getList().get(i));
        }
        // Same adapter choice as in buildSections, so every section looks the same.
        TrackAdapter trackAdapter = UserPrefs.isJapanUser(context) ? new TrackAdapter(context, trackSet, String.valueOf(pageItems.size()))
                : new SeparatedTrackAdapter(context, trackSet, String.valueOf(pageItems.size()));
        adapter2.addAdapter(trackAdapter);
        pageItems.add(trackAdapter);
    }

    @Override
    protected ArrayList<String> getInitialTrackIds() {
        ArrayList<String> trackIds = new ArrayList<>();
        // Returns every cached track ID in rank order; this needs a non-empty base results set,
        // since first() is called on it.
        for (int i = 0; i < results.first().getList().size(); i++) {
            trackIds.add(results.first().getList().get(i).getTrackId());
        }
        return trackIds;
    }
}
