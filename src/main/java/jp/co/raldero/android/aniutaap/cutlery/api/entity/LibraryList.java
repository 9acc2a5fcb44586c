/*
 * Holds the library's track list with slot counts, a type and a timestamp as one Realm row under a
 * fixed key. The slot values come from snake_case JSON keys and are kept as strings as received.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryList extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private long timeStamp;
    private String type;
    /**
     * Kept as a String, so any numeric use has to parse it first.
     */
    @JsonProperty("free_slot")
    private String freeSlot;
    /**
     * The field name starts with a capital letter; its accessors are getPurchaseSlot and
     * setPurchaseSlot, and JSON reaches it through purchase_slot.
     */
    @JsonProperty("purchase_slot")
    private String PurchaseSlot;
    private RealmList<Track> list;

    public LibraryList() {
        // This constant key keeps a single stored library list unless setPrimaryKey gives another
        // key.
        primaryKey = "ID_LIBRARY_LIST";
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getFreeSlot() {
        return freeSlot;
    }

    public void setFreeSlot(final String freeSlot) {
        this.freeSlot = freeSlot;
    }

    public RealmList<Track> getList() {
        return list;
    }

    public void setList(final RealmList<Track> list) {
        this.list = list;
    }

    public String getPurchaseSlot() {
        return PurchaseSlot;
    }

    public void setPurchaseSlot(final String purchaseSlot) {
        PurchaseSlot = purchaseSlot;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(final String primaryKey) {
        // A different key makes Realm store a separate row instead of replacing the one under the
        // default key.
        this.primaryKey = primaryKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
