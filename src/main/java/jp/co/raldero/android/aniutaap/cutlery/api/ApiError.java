/*
 * Holds one API failure as an integer code plus optional server text, and turns it into a
 * user-facing string: codes 1, 3, 4 and 23 map to fixed string resources, and any other code shows
 * the server message, or the irregular-error text when that message is empty.
 */
package jp.co.raldero.android.aniutaap.cutlery.api;

import android.text.TextUtils;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;

public class ApiError {

    private final int code;
    private final String message;


    //ネットワークエラー表示用
    public ApiError() {
        code = 1;
        message = "";
    }

    public ApiError(int _code) {
        code = _code;
        message = "";
    }

    public ApiError(String _code, String _message) {
        // Integer.valueOf throws NumberFormatException unless the code string is a plain integer;
        // for example "123" becomes 123.
        code = Integer.valueOf(_code);
        message = _message;
    }

    public int getCode() {
        return code;
    }


    public String getMessage() {
        switch (code) {
            //イレギュラーエラー
            case 1:
                return CutleryApp.getInstance().getString(R.string.msg_error_irregular);
            //タイムアウトエラー
            case 3:
                return CutleryApp.getInstance().getString(R.string.msg_error_network);
            case 23:
                return CutleryApp.getInstance().getString(R.string.msg_offline_start);
            //レスポンス不正
            case 4:
                return CutleryApp.getInstance().getString(R.string.msg_error_irregular);
            default:
                return TextUtils.isEmpty(message) ? CutleryApp.getInstance().getString(R.string.msg_error_irregular) : message;
        }
    }
}
