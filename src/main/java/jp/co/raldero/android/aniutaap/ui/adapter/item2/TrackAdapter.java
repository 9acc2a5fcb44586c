/*
 * Shows one row of links for a single track: an artist entry and a package entry, each with a
 * title, a 320 by 320 thumbnail, and a click that logs an analytics event and posts a navigation
 * event on the bus. Which entries appear depends on the fragment currently on top of the
 * activity's fragment stack, checked on every bind. The artist entry is hidden inside the artist
 * pager and the package entry inside the package track list. Titles use the Japanese or English
 * fields depending on whether the user is treated as a Japan user.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.item2;

import android.support.v4.app.Fragment;
import android.view.View;

import com.squareup.picasso.Picasso;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ListItemBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.BaseBindingAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.artist.ArtistPagerFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.packages.PackageTracksFragment;

public class TrackAdapter extends BaseBindingAdapter<Track> {

    private Track track;
    private MainActivity activity;
    private String screenName;

    /**
     * Needs the MainActivity itself, not just a context, so the fragment stack can be read on
     * bind.
     */
    public TrackAdapter(MainActivity activity, Track track, String screenName) {
        super(activity);
        this.track = track;
        this.activity = activity;
        this.screenName = screenName;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ListItemBinding b = (ListItemBinding) holder.binding;
        // The header part of the shared list-item layout is hidden for this row.
        b.headerLayout.setVisibility(View.GONE);

        // Read at bind time, so a row bound before a fragment change keeps the visibility chosen
        // then until it is bound again.
        Fragment current = activity.getFragmentStack().getContentFragment();

        //アーティスト欄
        if(current instanceof ArtistPagerFragment){
            //ArtistPagerFragmentだけは非表示
            b.contentLayout.setVisibility(View.GONE);

        } else {
            // Set explicitly because a reused view may have been hidden by an earlier bind under
            // the artist pager.
            b.contentLayout.setVisibility(View.VISIBLE);

            //artist icon event setting

            b.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics label is the Japanese artist name for every user, while the
                    // title posted below follows the user's language.
                    CutleryApp.getInstance().getAnalytics().sendEvent(screenName,"TrackMenu","artistclick", track.getArtistName());
                    String title = UserPrefs.isJapanUser(context)
                            ? track.getArtistName() : track.getArtistNameEn();
                    // Carries the artist id together with the display title.
                    BusProvider.post(new Events.UrlRef(track.getArtistId(), title));
                }
            });

            //artist icon title setting

            String title = UserPrefs.isJapanUser(context) ? track.getArtistName() : track.getArtistNameEn();
            b.titleView.setText(title);

            //artist icon thumbnail setting

            Picasso.with(context).load(
                    ThumbnailUrls.thumbnailUrl(track.getArtistThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320)
            ).into(b.thumbnailView);
        }


        //package icon setting

        //PackageTracksFragmentではパッケージ欄を非表示
        if(current instanceof PackageTracksFragment){
            b.infoLayout.setVisibility(View.GONE);

        } else {
            // Set explicitly because a reused view may have been hidden by an earlier bind under
            // the package track list.
            b.infoLayout.setVisibility(View.VISIBLE);

            //package icon event setting

            b.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with the artist entry, the analytics label is the Japanese package title
                    // whatever the language.
                    CutleryApp.getInstance().getAnalytics().sendEvent(screenName,"TrackMenu","albumclick",track.getPackageTitle());

                    String title = UserPrefs.isJapanUser(context)
                            ? track.getPackageTitle() : track.getPackageTitleEn();
                    // The argument order differs from the artist event: title first, then package
                    // id.
                    BusProvider.post(new Events.LinkPair(title, track.getPackageId()));
                }
            });

            //package icon title setting

            String title = UserPrefs.isJapanUser(context) ? track.getPackageTitle() : track.getPackageTitleEn();
            b.countView.setText(title);

            //package icon thumbnail setting

            Picasso.with(context).load(
                    ThumbnailUrls.thumbnailUrl(track.getThumb(), ThumbnailUrls.ThumbnailSize.THUMB_320_320)
            ).into(b.actionIcon);
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.list_item;
    }
}
