/*
 * Holds the library's package list and a numeric value named timeStomp as one Realm row. A fixed
 * primary key keeps one stored copy.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryPackage extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    /**
     * A primitive long, so it reads 0 until setTimeStomp is called.
     */
    private long timeStomp;
    private String type;
    private RealmList<Package> list;

    public LibraryPackage() {
        // Realm primary keys are unique, so this constant allows only one LibraryPackage row.
        primaryKey = "ID_LIBRARY_PACKAGE";
    }

    public RealmList<Package> getList() {
        return list;
    }

    public void setList(final RealmList<Package> list) {
        this.list = list;
    }

    public long getTimeStomp() {
        return timeStomp;
    }

    public void setTimeStomp(final long timeStomp) {
        this.timeStomp = timeStomp;
    }
}
