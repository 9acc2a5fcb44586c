/*
 * Jackson target for a response carrying a share URL under share_url; other keys are skipped.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProgramShare {
    @JsonProperty("share_url")
    private String shareUrl;
}
