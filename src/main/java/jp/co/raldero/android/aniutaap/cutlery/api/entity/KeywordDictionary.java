/*
 * Stores a flat keyword list and its modified value as a single Realm row. The constructor sets a
 * fixed key so a new download overwrites the same row unless setPrimaryKey changes it.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordDictionary extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String modified;
    private RealmList<Keyword> list;

    public KeywordDictionary() {
        // This key differs from the one in KeywordDictionary2, so both dictionaries can be stored
        // side by side.
        primaryKey = "ID_KEYWORD_DICTIONARY";
    }

    public RealmList<Keyword> getList() {
        return list;
    }

    public void setList(final RealmList<Keyword> list) {
        this.list = list;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(final String modified) {
        this.modified = modified;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(final String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
