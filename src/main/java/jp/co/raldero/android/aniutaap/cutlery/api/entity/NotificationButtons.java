/*
 * Holds one button of a notice dialog: its label text, the URL it opens and its event_action
 * value.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

/**
 * A button of a notice: its label, the URL it opens and its side ("positive" or "negative").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationButtons extends RealmObject {

    private String desc;

    private String url;

    /**
     * Maps event_action in the JSON to this field.
     */
    @JsonProperty("event_action")
    private String eventAction;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getEventAction() {
        return eventAction;
    }
}
