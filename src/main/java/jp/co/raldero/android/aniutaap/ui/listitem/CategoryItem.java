/*
 * Wraps a CategoryContent for a list row. It picks playlist or folder titles by the content type,
 * and Japanese or English by a flag. On click it posts a PlaylistEntry with the type, the content
 * id and the folder title.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.view.View;

import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.CategoryContent;

public class CategoryItem {

    private CategoryContent category;

    private boolean japanese;

    public CategoryItem(CategoryContent category, boolean japanese) {
        this.category = category;
        this.japanese = japanese;
    }

    public String getDisplayName() {
        // Type "playlist" selects the playlist titles; any other type, including different letter
        // case, selects the folder titles. Example: type "folder" with japanese false returns
        // getFolderTitleEn().
        return category.getType().equals("playlist")
               ? japanese
                 ? category.getPlaylistTitle()
                 : category.getPlaylistTitleEn()
               : japanese
                 ? category.getFolderTitle()
                 : category.getFolderTitleEn();
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always uses the folder title, even for playlist-type content, so the posted
                // title can differ from the name shown in the row.
                String refTitle = japanese
                                  ? category.getFolderTitle()
                                  : category.getFolderTitleEn();
                BusProvider.post(new Events.PlaylistEntry(
                        category.getType(),
                        category.getContentId(),
                        refTitle));
            }
        };
    }
}
