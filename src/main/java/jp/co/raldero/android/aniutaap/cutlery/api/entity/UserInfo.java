/*
 * Holds the user's account data as a Realm row that Jackson fills from snake_case JSON keys,
 * skipping unknown keys; Lombok generates the accessors.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * ユーザー情報
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class UserInfo extends RealmObject implements Serializable {

    /**
     * No JSON name is given, so Jackson maps this from a key named modified.
     */
    private long modified;

    /**
     * Realm keeps one row per user_id.
     */
    @PrimaryKey
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("company_id")
    private String companyId;

    @JsonProperty("country_code")
    private String countryCode;

    @JsonProperty("free_slot")
    private int freeSlot;

    @JsonProperty("purchase_slot")
    private int purchaseSlot;

    @JsonProperty("purchase_type")
    private String purchaseType;

    @JsonProperty("purchase_period")
    private String purchasePeriod;

    @JsonProperty("freetrial_period")
    private String freeTrialPeriod;

    /**
     * This maps by its own name, token.
     */
    private String token;

    /**
     * Realm and Jackson both need a no-argument constructor.
     */
    public UserInfo() {
    }


}
