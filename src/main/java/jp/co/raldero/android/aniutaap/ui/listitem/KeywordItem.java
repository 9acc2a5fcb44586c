/*
 * Wraps one keyword dictionary entry for a list row. On click it posts a UrlHolder event with the
 * entry's title, read at click time.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.KeywordDictionaryContents;

public class KeywordItem {

    private KeywordDictionaryContents keywordContents;

    public KeywordItem(KeywordDictionaryContents keywordContents) {
        this.keywordContents = keywordContents;
    }

    public KeywordDictionaryContents getKeywordContents() {
        return keywordContents;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is sent; no other field of the entry reaches subscribers.
                BusProvider.post(new Events.UrlHolder(
                        keywordContents.getTitle()));
            }
        };
    }
}
