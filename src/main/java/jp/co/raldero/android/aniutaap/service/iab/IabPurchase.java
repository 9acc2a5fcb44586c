/*
 * Wraps one purchase's data JSON: the string is parsed once in the constructor, and the raw text
 * is kept alongside the two values read from it.
 */
package jp.co.raldero.android.aniutaap.service.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購入情報
 *
 * One purchase as Google Play reports it: the purchase data JSON, with its product id and
 * purchase token read out.
 */
public class IabPurchase {
    private final String purchaseData;
    private final String sku;
    private final String purchaseToken;

    public IabPurchase(String purchaseData) throws JSONException {
        this.purchaseData = purchaseData;
        // Malformed JSON throws JSONException from here.
        JSONObject json = new JSONObject(purchaseData);
        // optString gives an empty string for a missing key, so sku and purchaseToken are never
        // null.
        sku = json.optString("productId");
        purchaseToken = json.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    /** 購入データ (JSON) */
    public String getPurchaseData() {
        return purchaseData;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "IabPurchase: " + purchaseData;
    }
}
