package jp.welmerex.sdk;

/**
 * サーバーエラー情報を扱うクラスです。<br>
 *
 */
public class SpServerError extends SpError {

    /**
     * コンストラクタ
     */
    public SpServerError() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param body エラーボディ
     * @param code エラーコード
     */
    public SpServerError(String body, int code) {
        // Keeps the server's error body together with its code.
        super(body, code);
    }
}
