/*
 * An immutable pair of a response code and a message, as IabHelper hands them to its listeners.
 */
package jp.co.raldero.android.aniutaap.service.iab;

/**
 * 課金処理の結果
 *
 * The response is a billing response code (0 = OK, positive codes from Google Play) or one of
 * IabHelper's own negative codes.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    /**
     * Any code other than 0 is a failure, positive Play codes as well as the helper's negative
     * ones.
     */
    public boolean isFailure() {
        return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
