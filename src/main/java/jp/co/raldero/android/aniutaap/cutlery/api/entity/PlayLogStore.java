/*
 * Wraps a Realm-managed list of PlayLog records so they can be stored together as one object;
 * Jackson binds the list under the key logs through its getter and setter.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayLogStore extends RealmObject {
    private RealmList<PlayLog> logs;

    public RealmList<PlayLog> getLogs() {
        return logs;
    }

    public void setLogs(RealmList<PlayLog> logs) {
        this.logs = logs;
    }
}
