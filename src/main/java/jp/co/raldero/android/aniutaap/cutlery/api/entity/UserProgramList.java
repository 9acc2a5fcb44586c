/*
 * Stores the user's playlists as one Realm row. Every instance gets the same fixed primary key, so
 * only a single row of this type can exist.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class UserProgramList extends RealmObject {

    /**
     * Hidden from accessors so no caller can change the fixed key.
     */
    @PrimaryKey
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String primaryKey;

    private RealmList<Playlist> list;

    private String modified;

    private long timeStamp;

    /**
     * コンストラクタ
     */
    public UserProgramList() {

        // key は1つに設定.
        this.primaryKey = "ID_USER_PROGRAM_LIST";
    }
}
