/*
 * Holds one search menu entry, with a type, title and URL, read from JSON and stored in Realm.
 * search_url serves as the primary key, so the URL identifies each entry rather than its title or
 * type.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 検索メニュー
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchMenu extends RealmObject {

    @SuppressWarnings("unused")
    private String type;
    /**
     * Realm keeps one row for each search_url, so two menu entries with the same URL merge into
     * one row when stored.
     */
    @SuppressWarnings("unused")
    @PrimaryKey
    @JsonProperty("search_url")
    private String searchUrl;

    @SuppressWarnings("unused")
    @JsonProperty("search_title")
    private String searchTitle;

    public SearchMenu() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
