/*
 * Stores keyword dictionary contents, each a titled group of keywords, plus a modified value and a
 * numeric timestamp, as one Realm row. A fixed key, separate from KeywordDictionary's, keeps a
 * single current copy of this form.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordDictionary2 extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String modified;
    private RealmList<KeywordDictionaryContents> list;
    /**
     * A primitive long, so it reads 0 until setTimeStamp is called.
     */
    private long timeStamp;

    public KeywordDictionary2() {
        // The constructor assigns this key, but setPrimaryKey can replace it, and a different key
        // makes a separate Realm row.
        primaryKey = "ID_KEYWORD_DICTIONARY2";
    }

    public RealmList<KeywordDictionaryContents> getList() {
        return list;
    }

    public void setList(final RealmList<KeywordDictionaryContents> list) {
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
