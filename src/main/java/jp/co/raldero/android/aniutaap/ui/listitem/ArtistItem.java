/*
 * Wraps an Artist for a list row, choosing the Japanese or English name by a flag fixed at
 * construction. On click it posts a UrlRef event with the artist id and that same display name.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;

public class ArtistItem {
    /**
     * Protected so that the ArtistMenuItem listener can read the artist id.
     */
    protected final Artist artist;

    private final boolean japanese;

    public ArtistItem(Artist artist, boolean japanese) {
        this.artist = artist;
        this.japanese = japanese;
    }

    public String getDisplayName() {
        return japanese ? artist.getArtistName() : artist.getArtistNameEn();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.UrlRef(
                        artist.getArtistId(),
                        getDisplayName()));
            }
        };
    }
}
