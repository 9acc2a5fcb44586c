/*
 * Wraps a Playlist as one choice in a menu, showing the Japanese or English title by a flag. The
 * click posts a TrackInfo event with the source screen, the index and the playlist id.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;

public class PlaylistMenuItem {
    private Playlist playlist;

    private int index;

    /**
     * Identifies the screen that opened the menu. It is passed through unchanged in the click
     * event.
     */
    private String source;

    private final boolean japanese;

    public PlaylistMenuItem(String source, int index, Playlist playlist,
            boolean japanese) {
        this.source = source;
        this.index = index;
        this.playlist = playlist;
        this.japanese = japanese;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public String getDisplayName() {
        return japanese
               ? playlist.getPlaylistTitle()
               : playlist.getPlaylistTitleEn();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist id is read from the stored Playlist at click time.
                BusProvider.post(new Events.TrackInfo(source, index, playlist.getPlaylistId()));
            }
        };
    }
}
