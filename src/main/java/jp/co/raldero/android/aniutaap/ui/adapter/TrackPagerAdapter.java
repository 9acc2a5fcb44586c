/*
 * Backs a two-page pager. Page 0 is a header with the current track's names and a 640×640 image.
 * Page 1 is a list made of a summary adapter followed by the now-playing track adapter, joined in
 * a ConcatenatedAdapter. Both bindings are created on first use and reused. setPlaylist does
 * nothing until page 1 exists. It then rebinds the header and either reloads the whole list from
 * Realm when the track IDs differ, or moves the playing marker and scrolls when only the selection
 * changed.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.databinding.MarqueeItemBinding;
import jp.co.raldero.android.aniutaap.databinding.RecyclerBinding;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.TrackItemAdapter;
import jp.co.raldero.android.aniutaap.ui.common.CustomLinearLayoutManager;
import jp.co.raldero.android.aniutaap.ui.customview.SquareImageView;

public class TrackPagerAdapter extends PagerAdapter {

    private Context context;
    private Track track;
    /**
     * Index of the last track handled by setPlaylist; -1 means none has been handled yet.
     */
    private int selectedIndex = -1;
    private String selectedTrackId = "";
    private NowPlayingTrackAdapter trackAdapter;
    /**
     * Created with the list page. Section 0 is the summary adapter and section 1 is trackAdapter;
     * setPlaylist relies on this order when it casts section 0.
     */
    private ConcatenatedAdapter<BaseBindingAdapter> concatAdapter;
    private MarqueeItemBinding headerBinding;
    private  RecyclerBinding listBinding;

    public TrackPagerAdapter(Context context, Track track, NowPlayingTrackAdapter adapter) {
        super();
        this.context = context;
        this.track = track;
        this.trackAdapter = adapter;
    }

    public void setPlaylist(Track track, String[] playlist, int position, boolean checkAll) {
        if(listBinding == null) return;

        this.track = track;
        bindHeader();

        boolean isPlaylistChanged = false;
        // The playlist counts as changed if its length differs or any ID at the same index
        // differs. For example, the same IDs in another order count as changed.
        if(playlist.length != trackAdapter.getItems().size()) {
            isPlaylistChanged = true;

        } else {
            for(int i = 0; i < playlist.length; i++) {
                if(!playlist[i].equals(trackAdapter.getItems().get(i).getTrackId())) {
                    isPlaylistChanged = true;
                    break;
                }
            }
        }

        if(isPlaylistChanged) {
            //開いてるプレイリストが現在のプレイリストと違う場合
            RealmList<Track> tracks = new RealmList<>();

            Realm realm = RealmManager.getDefaultRealm();
            int totalDuration = 0;
            for(String trackId : playlist) {
                // Each ID is looked up by trackId and copied out of Realm, so the list stays
                // usable after realm.close below. Durations are summed from the managed object
                // before closing.
                Track currentTrack = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
                tracks.add(realm.copyFromRealm(currentTrack));

                //リスト全体の合計再生時間も出す
                totalDuration += currentTrack.getDuration();
            }
            realm.close();

            //ヘッダーに表示する楽曲数の変更
            String summary = AppUtils.toMinutesString(totalDuration);
            ((TrackItemAdapter)concatAdapter.getAdapter(0)).setPosition(tracks.size(), summary);

            trackAdapter.setItems(tracks);
            // A full refresh follows the item replacement; the playing marker is not updated in
            // this branch.
            concatAdapter.notifyDataSetChanged();

            //トラックの変更
            selectedIndex = position;
            selectedTrackId = track.getTrackId();

        } else if (!(selectedIndex == position || selectedTrackId.equals(track.getTrackId())) ) {
            //リスト表示中に選択されたタラックかどうか確認して処理を変える
            trackAdapter.setPlayingTrack(track.getTrackId(), position, isPlaylistChanged);

            //リストの位置を移動
            if(checkAll) {
                // The row is position + 1 because the summary section sits ahead of the tracks.
                // checkAll chooses a smooth scroll; otherwise the list jumps and puts the row at
                // the top.
                listBinding.recyclerView.smoothScrollToPosition(position + 1);
            }else {
                ((CustomLinearLayoutManager)listBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
            }
            // Reached only when both the position and the track ID differ from the last ones.
            // isPlaylistChanged is false here, so setPlayingTrack refreshed just the old and new
            // rows.
            selectedIndex = position;
            selectedTrackId = track.getTrackId();
        }
    }

    public SquareImageView getThumbnailView() {
        return headerBinding.image;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;

            // Page 1 is the list; every other position, in practice 0 since getCount is 2, is the
            // header.
            switch (position) {
                case 1:
                    // destroyItem only removes the view, so this binding survives. The list and
                    // its adapters are built once and re-added later.
                    if (listBinding == null) {
                        listBinding = RecyclerBinding.inflate(inflater, container, false);
                        listBinding.recyclerView.setLayoutManager(
                                new CustomLinearLayoutManager(context));
                        concatAdapter = new ConcatenatedAdapter<>(context);

                        //リスト全体の合計再生時間も出す
                        int totalDuration = 0;
                        for(Track track : trackAdapter.getItems()) {
                            totalDuration += track.getDuration();
                        }

                        concatAdapter.addAdapter(new TrackItemAdapter(
                                context,
                                trackAdapter.getItemCount(),
                                AppUtils.toMinutesString(totalDuration)));

                        concatAdapter.addAdapter(trackAdapter);
                        listBinding.recyclerView.setAdapter(concatAdapter);
                    }
                    // After the view is re-added, the list jumps to adapter row 1, since position
                    // is always 1 in this case.
                    container.addView(listBinding.getRoot());
                    ((CustomLinearLayoutManager) listBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    result = listBinding.getRoot();

                    break;
                default:
                    if (headerBinding == null) {
                        headerBinding = MarqueeItemBinding.inflate(inflater, container, false);
                    }
                    bindHeader();

                    container.addView(headerBinding.getRoot());
                    result = headerBinding.getRoot();

                    break;
            }

            return result;
    }

    private void bindHeader() {
        if(track == null || headerBinding == null) return;

        headerBinding.title.setVisibility(View.VISIBLE);

        // Japan-region users see the artist name, the getTieup value and the title. Others see the
        // English artist name and title, with the artist view hidden. Each text is set only when
        // it differs from what is shown, so an unchanged view is left untouched.
        if(UserPrefs.isJapanUser(context)) {
            if(!headerBinding.title.getText().toString().equals(track.getArtistName())) {
                headerBinding.title.setText(track.getArtistName());
            }

            if(!headerBinding.artist.getText().toString().equals(track.getTieup())) {
                headerBinding.artist.setText(track.getTieup());
            }
            headerBinding.artist.setVisibility(View.VISIBLE);

            if(!headerBinding.album.getText().toString().equals(track.getTrackTitle())) {
                headerBinding.album.setText(track.getTrackTitle());
            }

        } else {
            if(!headerBinding.title.getText().toString().equals(track.getArtistNameEn())) {
                headerBinding.title.setText(track.getArtistNameEn());
            }

            headerBinding.artist.setVisibility(View.GONE);

            if(!headerBinding.album.getText().toString().equals(track.getTrackTitleEn())) {
                headerBinding.album.setText(track.getTrackTitleEn());
            }
        }

        headerBinding.image.setBackgroundColor(
                ContextCompat.getColor(context, R.color.thumbnail_bg));
        Picasso.with(context).load(ThumbnailUrls.thumbnailUrl(
                track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_640_640))
                .into(headerBinding.image,
                        new ThumbCallbackHolder(context, headerBinding.image).getCallback());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((android.view.View)object);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object){
        // instantiateItem returns the page's root view as its key object, so an identity
        // comparison matches each page to its view.
        return view == object;
    }

    @Override
    public int getCount(){
        return 2;
    }
}
