/*
 * Keeps recent search strings in Realm, newest first, under one fixed primary key. addHistory
 * moves a repeated term to the front and caps the list at five entries.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 検索履歴
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistory extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private RealmList<RealmString> list;

    public SearchHistory() {
        primaryKey = "ID_SEARCH_HISTORY";
    }

    public RealmList<RealmString> getList() {
        return list;
    }

    public void setList(RealmList<RealmString> list) {
        this.list = list;
    }

    /**
     * Matching uses exact, case-sensitive equals. With [f,a,b,c,d], adding "c" removes it and
     * gives [c,f,a,b,d]. Adding "g" drops d and gives [g,f,a,b,c].
     */
    public void addHistory(String str) {
        RealmString realmString = new RealmString();
        realmString.setString(str);
        if (getList() == null) {
            setList(new RealmList<RealmString>());
        }
        // The loop breaks right after removing, so iteration never continues over the changed
        // list.
        for (RealmString item : getList()) {
            if (item.getString().equals(str)) {
                getList().remove(item);
                // Reuses the stored object so that moving a term does not create a second row.
                realmString = item;
                break;
            }
        }
        if (getList().size() > 4) {
            // Only the fifth entry is removed, because at most one new item arrives per call.
            // deleteFromRealm deletes the row rather than just unlinking it, which needs an open
            // write transaction.
            getList().remove(4).deleteFromRealm();
        }
        getList().add(0, realmString);
    }

}
