/*
 * Wraps the category list from JSON together with its modified value as a single Realm row. Every
 * instance gets one fixed primary key, so the stored list is replaced as a whole rather than kept
 * in many copies.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryList extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String modified;
    @JsonProperty("category_list")
    private RealmList<Category> categoryList;

    public CategoryList() {
        // Realm primary keys are unique, so this constant key means at most one CategoryList row
        // can exist at a time.
        primaryKey = "ID_CATEGORY_LIST";
    }

    public String getModified() {
        return modified;
    }

    public void setModified(final String modified) {
        this.modified = modified;
    }

    public RealmList<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(final RealmList<Category> categoryList) {
        this.categoryList = categoryList;
    }
}
