/*
 * One searchable keyword, stored once per distinct text because the text itself is the primary
 * key. Realm works out which dictionary contents list it.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Keyword extends RealmObject {
    @PrimaryKey
    private String keyword;
    /**
     * Realm fills this backlink from KeywordDictionaryContents.keywords on managed objects; on an
     * unmanaged instance it stays null, as initialised here.
     */
    @LinkingObjects("keywords")
    private final RealmResults<KeywordDictionaryContents> owners = null;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public RealmResults<KeywordDictionaryContents> getOwners() {
        return owners;
    }
}
