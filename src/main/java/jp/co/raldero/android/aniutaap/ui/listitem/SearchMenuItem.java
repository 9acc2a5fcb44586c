/*
 * Wraps one SearchMenu entry for a list row, showing its search title. On click it posts a
 * StringPair event with that title and the entry's search URL.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SearchMenu;

public class SearchMenuItem {
    private SearchMenu searchMenu;

    public SearchMenuItem(SearchMenu searchMenu) {
        this.searchMenu = searchMenu;
    }

    public String getTitle() {
        return searchMenu.getSearchTitle();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of the pair is title first, then URL.
                BusProvider.post(new Events.StringPair(searchMenu.getSearchTitle(),
                        searchMenu.getSearchUrl()));
            }
        };
    }
}
