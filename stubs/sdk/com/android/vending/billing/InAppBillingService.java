// Stand-in for Google Play's billing service, an outside SDK that can't be had here (see the class comment).
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import jp.co.raldero.android.aniutaap.application.AppConfig;

/**
 * Stand-in for Google Play's billing service, the one MainActivity binds with the action
 * "com.android.vending.billing.InAppBillingService.BIND" (tests register this service's binder
 * for that intent). It takes no payment: it answers product details for
 * AppConfig.subscriptionProductId (a monthly subscription, priced in the currency of the
 * device's country), owns no purchase unless a test's own call to addPurchase gives it one, and
 * every buy request is refused as BILLING_UNAVAILABLE (3).
 * Setting: "aniutaap.billing.price_micros" (system property), the price in millionths of the
 * currency unit, 980000000 by default.
 */
public class InAppBillingService extends Service {
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;

    private static final ArrayList<String> purchaseData = new ArrayList<>();
    private static final ArrayList<String> signatures = new ArrayList<>();

    /** For tests only: makes the stand-in report one owned subscription. */
    public static synchronized void addPurchase(String data, String signature) {
        purchaseData.add(data);
        signatures.add(signature);
    }

    /** For tests only: forgets every purchase added with addPurchase. */
    public static synchronized void clearPurchases() {
        purchaseData.clear();
        signatures.clear();
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && ("subs".equals(type) || "inapp".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            ArrayList<String> skus = skusBundle != null ? skusBundle.getStringArrayList("ITEM_ID_LIST") : null;
            if (skus == null) {
                result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return result;
            }
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                if ("subs".equals(type) && AppConfig.subscriptionProductId.equals(sku)) {
                    details.add(subscriptionDetails(sku));
                }
            }
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return result;
        }

        // continuationToken is ignored and INAPP_CONTINUATION_TOKEN is never set, so every
        // purchase comes back in one page, where Google Play pages long lists with that token.
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> sigs = new ArrayList<>();
            synchronized (InAppBillingService.class) {
                for (int i = 0; i < purchaseData.size(); i++) {
                    try {
                        items.add(new JSONObject(purchaseData.get(i)).optString("productId"));
                    } catch (JSONException e) {
                        items.add("");
                    }
                    data.add(purchaseData.get(i));
                    sigs.add(signatures.get(i));
                }
            }
            result.putInt("RESPONSE_CODE", RESULT_OK);
            // Purchases added by a test are reported only for type subs; an inapp query gets three
            // empty lists with RESPONSE_CODE 0.
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", "subs".equals(type) ? items : new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", "subs".equals(type) ? data : new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", "subs".equals(type) ? sigs : new ArrayList<String>());
            return result;
        }
    };

    private static String subscriptionDetails(String sku) {
        Locale locale = Locale.getDefault();
        Currency currency;
        try {
            currency = Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            currency = Currency.getInstance(Locale.JAPAN);
        }
        long micros = Long.getLong("aniutaap.billing.price_micros", 980000000L);
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        try {
            return new JSONObject()
                    .put("productId", sku)
                    .put("type", "subs")
                    .put("price", format.format(micros / 1000000.0))
                    .put("price_amount_micros", micros)
                    .put("price_currency_code", currency.getCurrencyCode())
                    .put("subscriptionPeriod", "P1M")
                    .put("title", sku)
                    .put("description", sku)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
