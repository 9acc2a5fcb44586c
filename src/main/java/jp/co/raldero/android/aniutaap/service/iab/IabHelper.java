/*
 * The call order is: startSetup once, then wait for onSetupFinished to report success before
 * calling queryInventory or launchPurchaseFlow. The Activity must pass its onActivityResult calls
 * to handleActivityResult, and dispose ends the session. Shared across these calls are the service
 * binding, the setup flag and the single running purchase (its request code and listener).
 * checkSetupDone guards every billing call and throws IllegalStateException until setup has
 * succeeded. Results arrive as IabResult, carrying either Google Play's response codes or the
 * negative codes defined here.
 */
package jp.co.raldero.android.aniutaap.service.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play 課金 (API 3, 定期購読) のヘルパー
 *
 * Binds the billing service, checks that subscriptions are supported, reads the owned
 * subscriptions and runs the buy flow; the buy result comes back through handleActivityResult.
 * With a public key, each purchase's signature is checked here; without one (null), the
 * server checks the purchase when it is reported to it.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // ヘルパー独自のエラーコード
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_SUBS = "subs";

    public interface OnSetupListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnPurchaseListener {
        void onPurchaseFinished(IabResult result, IabPurchase purchase);
    }

    private final Context context;
    private final String publicKey;
    private IInAppBillingService service;
    /**
     * Non-null from startSetup until dispose or a failed bind; onServiceConnected takes null as
     * the sign that dispose has run.
     */
    private ServiceConnection connection;
    /**
     * True only after isBillingSupported has answered OK for subscriptions.
     */
    private boolean setupDone;
    /**
     * The request code of the running purchase flow; handleActivityResult matches results against
     * it.
     */
    private int requestCode;
    private OnPurchaseListener purchaseListener;

    public IabHelper(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    /** 課金サービスに接続し、定期購読が使えるかを listener に返す */
    public void startSetup(final OnSetupListener listener) {
        // A second call would bind a second connection, so it is refused even while the first
        // setup is still pending.
        if (setupDone || connection != null) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, checkSetupDone throws until Android connects again; that
                // reconnection reruns the support check and calls listener again.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose must neither revive the helper nor call
                // the listener.
                if (connection == null) {
                    return; // disposed
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable."));
                    return;
                }
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS);
                    // Any other response, such as 3 for unavailable billing, leaves setupDone
                    // false and reaches the listener as the result's code.
                    setupDone = response == BILLING_RESPONSE_RESULT_OK;
                    listener.onSetupFinished(new IabResult(response,
                            setupDone ? "Setup successful." : "Subscriptions are not available."));
                } catch (RemoteException e) {
                    listener.onSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                }
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit and aimed at the Play Store app, as
        // Android requires for binding services.
        intent.setPackage("com.android.vending");
        boolean bound;
        try {
            // A missing or forbidden service shows up as false or as a SecurityException; both
            // count as unavailable.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            // Clearing connection allows startSetup to be called again after this failure.
            connection = null;
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * 所有している定期購読を読む
     *
     * @return true when every page was read and every purchase passed the signature check
     */
    public boolean queryInventory() {
        checkSetupDone();
        String continuationToken = null;
        try {
            // Owned subscriptions arrive in pages. Each reply may carry a continuation token,
            // which is passed to the next call, and the loop ends when none comes back. Example: a
            // first page with a token and a second without one make two getPurchases calls.
            do {
                Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS, continuationToken);
                if (owned == null || getResponseCode(owned) != BILLING_RESPONSE_RESULT_OK) {
                    return false;
                }
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The data and signature lists pair up by index, so lists of different sizes make
                // the page unusable.
                if (data == null || signatures == null || data.size() != signatures.size()) {
                    return false;
                }
                for (int i = 0; i < data.size(); i++) {
                    // One purchase failing the check fails the whole query; the purchases are only
                    // checked here, never kept.
                    if (!verify(data.get(i), signatures.get(i))) {
                        return false;
                    }
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    /**
     * 購入画面を開く。結果は handleActivityResult を経て listener に届く
     *
     * @throws IllegalStateException when the setup has not succeeded
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseListener listener) {
        checkSetupDone();
        try {
            Bundle buyIntent = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_SUBS, "");
            int response = getResponseCode(buyIntent);
            // A non-OK code ends the flow at once, with listener called before this method
            // returns.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Stored before the intent starts, so handleActivityResult can match the result to
            // this flow.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // The result arrives in the Activity's onActivityResult under requestCode, which must
            // pass it on to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clearing the listener keeps a stray result with this request code from reporting the
            // failed flow a second time.
            purchaseListener = null;
            listener.onPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            purchaseListener = null;
            listener.onPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow."), null);
        }
    }

    /**
     * 購入画面の結果を処理する
     *
     * @return false when the result is not for the running purchase flow
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no flow running, are not handled here and are
        // left to the caller.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseListener listener = purchaseListener;
        // The listener is cleared before any callback, so each flow reports exactly once, and a
        // flow the listener starts itself keeps its own listener.
        purchaseListener = null;

        // A missing Intent counts as a bad response whatever resultCode says.
        if (data == null) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result."), null);
            return true;
        }
        // Missing extras or a missing code read as OK, so success also needs resultCode to be
        // RESULT_OK.
        int response = getResponseCode(data.getExtras());
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData == null || signature == null) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchase data or signature."), null);
                return true;
            }
            IabPurchase purchase;
            try {
                purchase = new IabPurchase(purchaseData);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verify(purchaseData, signature)) {
                // The parsed purchase is still passed on, so the caller can see which purchase
                // failed the check.
                listener.onPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), purchase);
                return true;
            }
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success."), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            // The Activity reported OK but Play did not; Play's code becomes the result.
            listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** 課金サービスとの接続を切る */
    public void dispose() {
        if (connection != null) {
            try {
                // Any IllegalArgumentException from unbindService is swallowed, so calling dispose
                // twice does no harm.
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
        }
        // Resetting every field lets startSetup run again on this helper.
        connection = null;
        service = null;
        setupDone = false;
        purchaseListener = null;
    }

    private void checkSetupDone() {
        if (!setupDone || service == null) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
    }

    private static int getResponseCode(Bundle bundle) {
        // A missing bundle or a missing code counts as OK.
        Object code = bundle != null ? bundle.get("RESPONSE_CODE") : null;
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            // Some replies carry the code as a Long, which is narrowed, so Long 7 gives 7. Any
            // other type gives IABHELPER_UNKNOWN_ERROR (-1008).
            return (int) (long) (Long) code;
        }
        return IABHELPER_UNKNOWN_ERROR;
    }

    /** 公開鍵があれば署名を確かめる (無ければサーバーで確認される) */
    private boolean verify(String purchaseData, String signature) {
        // A null or empty key accepts every purchase.
        if (TextUtils.isEmpty(publicKey)) {
            return true;
        }
        try {
            // The key is Base64 of an X.509-encoded RSA public key; the signature is checked as
            // SHA1withRSA over the UTF-8 bytes of the purchase JSON.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(purchaseData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
