/*
 * Wraps one RealmString for a list row, showing its text. On click it posts a UrlHolder event with
 * the same text.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.RealmString;

public class RealmStringItem {

    private RealmString value;

    public RealmStringItem(RealmString value) {
        this.value = value;
    }

    /**
     * Reads the wrapped object on each call rather than keeping a copy of the string.
     */
    public String getValue() {
        return value.getString();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.UrlHolder(
                        value.getString()));
            }
        };
    }
}
