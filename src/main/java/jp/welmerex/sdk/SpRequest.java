/*
 * Runs one request with caller-supplied parameters and reports its outcome to a listener.
 */
package jp.welmerex.sdk;

import android.os.Bundle;

public interface SpRequest {

    void execute(Bundle parameters, SpResultListener listener);
}
