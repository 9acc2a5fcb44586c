/*
 * Models one entry of a track action menu and turns a click into an analytics call plus a bus
 * event. The constructor sets every field, and getClickListener builds a listener that reads them
 * at click time and branches on the MenuAction. ADD_DELETE_LIBRARY either posts a confirm event
 * when there is no item id, or logs an add or delete event and posts the item id. CREATE_PLAYLIST
 * may log a make-playlist event and then posts the id list with secondaryId and title.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;

public class ActionMenuItem {
    /**
     * The two kinds of click behaviour that getClickListener can dispatch.
     */
    public enum MenuAction {
        ADD_DELETE_LIBRARY,
        CREATE_PLAYLIST
    }

    /**
     * Drawable resource id of the menu icon. Besides being shown, it picks between add and delete:
     * only ic_library_remove means delete.
     */
    private int menuId;

    private String label;

    /**
     * Id of the selected track. When it is null or empty, ADD_DELETE_LIBRARY takes the confirm
     * path, and CREATE_PLAYLIST logs secondaryId for the detail screens instead.
     */
    private String itemId;

    private String secondaryId;

    private String title;

    private MenuAction action;

    /**
     * Screen name used as the analytics category. It is compared against fixed Japanese screen
     * strings to choose the event shape.
     */
    private String source;

    public ActionMenuItem(int menuId, String label, String itemId,
            String secondaryId, String title, MenuAction action, String source) {
        this.menuId = menuId;
        this.label = label;
        this.itemId = itemId;
        this.secondaryId = secondaryId;
        this.title = title;
        this.action = action;
        this.source = source;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns a new listener on each call. The fields are read when the view is clicked, not when
     * the listener is made.
     */
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (action) {
                    case ADD_DELETE_LIBRARY:

                        // TextUtils.isEmpty treats null and "" alike, so both skip analytics and
                        // only post ConfirmEvent.
                        if (TextUtils.isEmpty(itemId)) {
                            BusProvider.post(new Events.ConfirmEvent());
                        } else {
                            String actionLabel = null;
                            // 削除アイコンの場合はライブラリから削除
                            if (menuId == R.drawable.ic_library_remove) {
                                actionLabel = "dellibrary";
                            } else {
                                actionLabel = "addlibrary";
                            }

                            // タグ
                            if (source.equals("プレイヤー")) {
                                CutleryApp.getInstance().getAnalytics().sendEvent(
                                        "プレイヤー",
                                        "PlaylistAdd",
                                        actionLabel,
                                        itemId);
                            } else {
                                CutleryApp.getInstance().getAnalytics().sendEvent(
                                        source,
                                        "TrackMenu",
                                        actionLabel,
                                        itemId);
                            }

                            // 選択した曲IDを渡して、ライブラリに追加・削除
                            BusProvider.post(new Events.NameHolder(itemId));
                        }

                        break;

                    case CREATE_PLAYLIST:
                        // リストを設定
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(itemId);

                        if (TextUtils.isEmpty(itemId)) {
                            // Only the four listed source strings produce an analytics event here;
                            // any other source logs nothing but still posts below. The three
                            // detail screens log secondaryId because no track id is set.
                            switch (source) {
                                case "プレイヤー":
                                    CutleryApp.getInstance().getAnalytics().sendEvent(
                                            source,
                                            "PlaylistAdd",
                                            "makeplaylist",
                                            itemId);
                                    break;
                                case "プレイリスト詳細":
                                case "Myプレイリスト詳細":
                                case "アルバム詳細":
                                    CutleryApp.getInstance().getAnalytics().sendEvent(
                                            source,
                                            "PlaylistAdd",
                                            "makeplaylist",
                                            secondaryId);
                                    break;
                            }

                        } else {
                            // タグ
                            CutleryApp.getInstance().getAnalytics().sendEvent(
                                    source,
                                    "TrackMenu",
                                    "makeplaylist",
                                    itemId);
                        }

                        // Posted for both branches above, after any analytics call.
                        BusProvider.post(new Events.PlaylistNames(
                                ids,
                                secondaryId,
                                title));
                        break;
                }
            }
        };
    }
}
