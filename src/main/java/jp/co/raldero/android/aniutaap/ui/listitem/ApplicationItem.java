/*
 * Wraps one AppInfo for a list row. On click it posts a TitleCount event carrying the entry's
 * title, name and count, read at click time.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.application.AppInfo;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

public class ApplicationItem {

    /**
     * Final, so the listener always reports the entry given to the constructor.
     */
    private final AppInfo entry;

    public ApplicationItem(AppInfo info) {
        entry = info;
    }

    public AppInfo getEntry() {
        return entry;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.TitleCount(
                        entry.getTitle(),
                        entry.name(),
                        entry.getCount()));
            }
        };
    }

}
