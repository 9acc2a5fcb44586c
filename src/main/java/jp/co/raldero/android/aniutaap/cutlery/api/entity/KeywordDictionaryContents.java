/*
 * One titled group of keywords with a type, stored in Realm under its title. Keyword rows point
 * back here through their backlink field. equals treats groups with the same title as the same
 * entry.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordDictionaryContents extends RealmObject {
    private String type;
    @PrimaryKey
    private String title;
    private RealmList<Keyword> keywords;

    public KeywordDictionaryContents() {
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public RealmList<Keyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(final RealmList<Keyword> keywords) {
        this.keywords = keywords;
    }

    @Override
    public boolean equals(final Object obj) {
        // Only the titles are compared, so two groups with the same title but different types or
        // keywords are equal; any other object falls back to RealmObject equality.
        if(obj instanceof KeywordDictionaryContents) {
            return ((KeywordDictionaryContents) obj).getTitle().equals(title);
        }
        return super.equals(obj);
    }
}
