/*
 * Wraps a Playlist and its list position for a row, showing the Japanese or English title by a
 * flag. On click it posts a PlaylistPosition event carrying the whole Playlist object and the
 * index.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;

public class PlaylistItem {
    private final Playlist playlist;

    private final int index;

    private final boolean japanese;

    public PlaylistItem(Playlist playlist, int index, boolean japanese) {
        this.playlist = playlist;
        this.index = index;
        this.japanese = japanese;
    }

    public String getDisplayName() {
        return japanese ? playlist.getPlaylistTitle() : playlist.getPlaylistTitleEn();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the Playlist reference itself, not only its id, to subscribers.
                BusProvider.post(new Events.PlaylistPosition(playlist, index));
            }
        };
    }
}
