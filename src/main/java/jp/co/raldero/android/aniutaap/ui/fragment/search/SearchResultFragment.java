/*
 * Shows paged results of an all-track search for the word given at creation. The inherited search
 * flow runs TrackSearchRequest at the current offset, watches the TrackSearch row keyed
 * ID_SEARCH_TARGET, and turns each page's tracks into an adapter through toItem. Each page adapter
 * takes its offset as query text, which is how a preview tap finds its page again. Previews play
 * one track at a time through TrackPlayer, and the remaining bus handlers redeclare inherited ones
 * so Otto registers them here.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TrackSearch;
import jp.co.raldero.android.aniutaap.cutlery.api.request.TrackSearchRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.TrackPlayer;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.adapter.TrackAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter2.SeparatedTrackAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

/**
 * 全曲検索のFragment
 */
public class SearchResultFragment extends SearchBaseFragment<TrackSearchRequest, TrackSearch, TrackAdapter, Track> {

    /**
     * Non-null while a preview is held; cleared by the player's finish callback or by a timer two
     * seconds after playback starts.
     */
    private TrackPlayer trackPlayer;

    public static SearchResultFragment newInstance(final String title) {
        final Bundle args = new Bundle();
        args.putString("KEY_SEARCH_WORD", title);
        final SearchResultFragment frag = new SearchResultFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("検索結果　シングル全件");
    }

    @Override
    protected TrackSearchRequest createTask() {
        return createSearchRequest();
    }

    protected TrackSearchRequest createSearchRequest() {
        // Reads the inherited offset at the moment the task is created, so each page request uses
        // the offset current then.
        return new TrackSearchRequest(getContext(), getArguments().getString("KEY_SEARCH_WORD"), offset);
    }

    @Override
    protected RealmResults<TrackSearch> queryResults() {
        final MainActivity activity = (MainActivity) getActivity();
        // Searches share this row key, so the query follows whichever search last wrote that row.
        return activity.getRealm().where(TrackSearch.class)
                .equalTo("primaryKey", "ID_SEARCH_TARGET").findAllAsync();
    }

    protected TrackAdapter toItem(final RealmList<Track> list) {
        final Context context = getContext();
        // Returns null when the fragment has no context.
        if (context == null)
            return null;
        // Japanese users get a plain TrackAdapter, others a SeparatedTrackAdapter; both take the
        // offset as text so the page can be matched later, e.g. the page loaded at offset 20 has
        // query "20".
        return UserPrefs.isJapanUser(getContext()) ?
                new TrackAdapter(context, list, String.valueOf(offset), true) :
                new SeparatedTrackAdapter(context, list, String.valueOf(offset), true);
    }

    protected RealmList<Track> getItems(final TrackSearch trackSearch) {
        return trackSearch.getList();
    }

    protected long getTimestamp(final TrackSearch trackSearch) {
        return trackSearch.getTimeStamp();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_search_result_track_all);
    }

    @Override
    protected String readTotal(final RealmResults results) {
        // The total is read as a string from the first result row.
        return ((TrackSearch) results.first()).getTotal();
    }

    @Override
    @Subscribe
    public void requestEvent(final Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    /**
     * 全曲検索リスト内の試聴ボタンを押したときの処理
     */
    @Subscribe
    public void startPlayTrackEvent(final Events.BoolEntry event) {
        // No preview starts while a player screen is open, when the purchase check fails, or while
        // another preview is held.
        if (((MainActivity) getActivity()).getFragmentStack().getPlayerFragment() != null) {
            return;
        }
        if (!AppUtils.checkPurchaseState(event.enabled, getContext())) {
            return;
        }
        if (trackPlayer != null) {
            return;
        }
        final ArrayList<Track> tracks = new ArrayList<>();
        // Finds the page whose query equals the event label and takes the row at event.index; if
        // no page matches, an empty list is passed to the player.
        for (final TrackAdapter adapter : pageItems) {
            if (adapter.getQuery().equals(event.label)) {
                tracks.add(adapter.getItems().get(event.index));
                break;
            }
        }
        final TrackPlayer.OnFinishListener listener = new TrackPlayer.OnFinishListener() {
            @Override
            public void onFinish() {
                trackPlayer = null;
            }
        };
        trackPlayer = new TrackPlayer((MainActivity) getActivity(), 0, tracks, getString(R.string.txt_playing_preview), listener);
        trackPlayer.play(getContext());
        // Clears the reference after two seconds even if the finish callback has not fired, so a
        // new preview may start; the player itself is not stopped here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trackPlayer != null) {
                    trackPlayer = null;
                }
            }
        }, 2000);
    }

    @Subscribe
    public void showTrackMenuEvent(final Events.FinalText event) {
        // Same screen label as the one sent in onResume().
        showSingleTrackDialog(event.text, "検索結果　シングル全件");
    }

    @Override
    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        super.errorDialogClick(event);
    }

    @Override
    @Subscribe
    public void addPlaylistEvent(final Events.TitledRef event) {
        super.addPlaylistEvent(event);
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

    @Override
    @Subscribe
    public void editLibraryEvent(Events.NameHolder event) {
        super.editLibraryEvent(event);
    }

    // 検索結果の全トラックID
    @Override
    protected ArrayList<String> getInitialTrackIds() {
        final ArrayList<String> trackIds = new ArrayList<>();

        // Collects every track id of the first result row in list order; results.first() is read
        // on each pass, so at least one row must exist.
        for (int i = 0; i < results.first().getList().size(); i++) {
            trackIds.add(results.first().getList().get(i).getTrackId());
        }
        return trackIds;
    }

    protected int getItemCount(final TrackSearch event) {
        // Returns 0 whatever the row holds.
        return 0;
    }
}
