/*
 * Holds one playback record as a Realm object that Jackson can also fill from JSON or write to it.
 * Each snake_case key, such as track_id or play_duration, maps onto the matching field, and
 * unknown keys are skipped instead of failing the parse. Instances can be gathered in the list
 * that PlayLogStore keeps.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayLog extends RealmObject {
    @JsonProperty("track_id") private String trackId;
    @JsonProperty("user_id") private String userId;

    @JsonProperty("play_start_time") private String playStartTime;
    /**
     * This is a primitive long, so a JSON object without play_duration leaves it at 0 rather than
     * null; every other field is a String and stays null when its key is absent.
     */
    @JsonProperty("play_duration") private long playDuration;

    /**
     * The is_stream, is_finish and is_free flags are kept as Strings just as received, so callers
     * compare text values rather than test booleans.
     */
    @JsonProperty("is_stream") private String isStream;
    @JsonProperty("is_finish") private String isFinish;
    @JsonProperty("is_free") private String isFree;
    @JsonProperty("purchase_type") private String purchaseType;

    @JsonProperty("company_id") private String companyId;
    @JsonProperty("country_code") private String countryCode;

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getIsStream() {
        return isStream;
    }

    public void setIsStream(String isStream) {
        this.isStream = isStream;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
