/*
 * Callbacks BaseRequest uses to report a converted result, a data, network or server error, or a
 * cancellation.
 */
package jp.welmerex.sdk;

public interface SpResultListener {

    void onSuccess(Object result);
    void onDataError(SpDataError errorr);
    void onNetworkError(SpNetworkError error);
    void onServerError(SpServerError error);
    void onCancel();
}
