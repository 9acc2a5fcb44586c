/*
 * Realm row caching a playlist search result with its total and a timestamp. Jackson is told to
 * skip only the pager key.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(value = { "pager" })
public class PlayListSearch extends RealmObject {
    private RealmList<Playlist> list;

    private long timeStamp;

    // This has no default value, so callers must set it before saving.
    @PrimaryKey
    private String primaryKey;

    // The total is kept as text, not a number.
    private String total;


    public PlayListSearch() {
    }
}
