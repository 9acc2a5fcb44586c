/*
 * Supplies the artist list rows by overriding the parent adapter's item factory. Each Artist
 * record is wrapped in an ArtistMenuItem, built with the Japan-user preference as it reads at the
 * moment that item is created.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;

import io.realm.RealmList;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.listitem.ArtistItem;
import jp.co.raldero.android.aniutaap.ui.listitem.ArtistMenuItem;

public class ArtistListAdapter extends ArtistAdapter {

    public ArtistListAdapter(Context context, RealmList<Artist> items) {
        super(context, items);
    }

    @Override
    protected ArtistItem createItemViewModel(Artist record) {
        return new ArtistMenuItem(record, UserPrefs.isJapanUser(context));
    }
}
