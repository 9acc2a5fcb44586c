/*
 * Holds store product details read from JSON by Jackson, with fields named as in Google Play
 * billing SKU details. It does not extend RealmObject, so it stays in memory and is not persisted.
 * Most keys bind by their camelCase names; the two price fields use explicit snake_case names.
 * Every value is a String, including the amount, so callers must parse it before doing any
 * arithmetic. Unknown keys are ignored.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SkuContent {

    private String productId;
    private String type;
    private String price;

    /**
     * The price amount in millionths of the currency unit, kept as text. For example, "1200000000"
     * means 1200 and must be parsed as a long, since an int overflows here.
     */
    @JsonProperty("price_amount_micros")
    private String priceAmountMicros;
    @JsonProperty("price_currency_code")
    private String priceCurrencyCode;
    /**
     * Both period fields stay null for products that are not subscriptions or that have no free
     * trial.
     */
    private String subscriptionPeriod;
    private String freeTrialPeriod;
    private String title;
    private String description;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
