/*
 * Jackson target for the app settings JSON. It maps snake_case keys onto fields and skips unknown
 * keys. Values include supported Android version bounds, the error text tied to them, and base
 * URLs.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSetting {

    /**
     * Error text with separate title/desc and English title_en/desc_en fields.
     */
    @Getter
    @Setter
    public class AndroidVersionError {
        private String desc;
        private String title;
        private String url;
        @JsonProperty("title_en")
        private String titleEn;
        @JsonProperty("desc_en")
        private String descEn;
    }

    /**
     * Builds an empty error object first, so its getter is not null even when the JSON lacks
     * android_version_error.
     */
    public AppSetting() {
        AndroidVersionError androidVersionError = new AndroidVersionError();
        this.setAndroidVersionError(androidVersionError);
    }

    private String modified;

    private int expire;

    @JsonProperty("android_version_min")
    private String androidVersionMin;

    @JsonProperty("android_version_max")
    private String androidVersionMax;

    /**
     * The setter is private, so outside code cannot replace the object built in the constructor.
     */
    @JsonProperty("android_version_error")
    @Setter(AccessLevel.PRIVATE)
    private AndroidVersionError androidVersionError;

    @JsonProperty("token_refresh")
    private int tokenRefresh;

    @JsonProperty("base_url")
    private String baseUrl;

    @JsonProperty("base_url_en")
    private String baseUrlEn;

    @JsonProperty("base_dat")
    private String baseDat;

    @JsonProperty("base_thumb")
    private String baseThumb;

    @JsonProperty("offline_mode")
    private String offlineMode;

    /**
     * This has no JSON name, so it maps by its own name.
     */
    private String lastUpdateTime;
}
