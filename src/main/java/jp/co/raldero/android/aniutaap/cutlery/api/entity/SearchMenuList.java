/*
 * Holds the full search menu as a RealmList of SearchMenu plus a modified string. The constructor
 * fixes the primary key, so Realm keeps a single stored menu list that each store replaces.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 検索メニュー
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchMenuList extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private RealmList<SearchMenu> list;
    private String modified;

    public SearchMenuList() {
        primaryKey = "ID_SEARCH_MENU_LIST";
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public RealmList<SearchMenu> getList() {
        return list;
    }

    public void setList(RealmList<SearchMenu> list) {
        this.list = list;
    }
}
