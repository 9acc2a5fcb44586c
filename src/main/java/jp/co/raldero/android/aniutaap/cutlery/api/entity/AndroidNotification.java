/*
 * Holds a notice as parsed by Jackson and stored in Realm: a dialog title, its text and its
 * buttons. Unknown JSON fields are ignored.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notice shown as a dialog with a title, a text and its buttons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidNotification extends RealmObject {

    private String title;

    private String desc;

    /**
     * Each element is one dialog button, in the order the JSON gives.
     */
    private RealmList<NotificationButtons> buttons;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public RealmList<NotificationButtons> getButtons() {
        return buttons;
    }
}
