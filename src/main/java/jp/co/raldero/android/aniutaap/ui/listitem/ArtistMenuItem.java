/*
 * Same artist row as ArtistItem, with the same name choice. Its click posts a KeyValue event
 * instead of UrlRef, carrying the artist id and display name.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;

public class ArtistMenuItem extends ArtistItem {

    public ArtistMenuItem(Artist artist, boolean japanese) {
        super(artist, japanese);
    }

    /**
     * Replaces the parent listener entirely, so no UrlRef event is posted.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.KeyValue(
                        artist.getArtistId(),
                        getDisplayName()));
            }
        };
    }
}
