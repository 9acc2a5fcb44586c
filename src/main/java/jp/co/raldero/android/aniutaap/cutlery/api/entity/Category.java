/*
 * Holds one titled group of the category list, parsed from category_title and a list of contents.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One titled group of the category list. With no primary key, each saved instance is a separate
 * row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category extends RealmObject {

    @JsonProperty("category_title")
    private String categoryTitle;

    /**
     * The group's entries, stored as linked CategoryContent objects.
     */
    private RealmList<CategoryContent> list;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public RealmList<CategoryContent> getList() {
        return list;
    }
}
