package jp.welmerex.sdk;

/**
 * ネットワークエラー情報を扱うクラスです。<br>
 *
 */
public class SpNetworkError extends SpError {

    /**
     * コンストラクタ
     */
    public SpNetworkError() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param e    例外
     * @param code エラーコード
     */
    public SpNetworkError(Throwable e, int code) {
        // Wraps the thrown exception together with its error code.
        super(e, code);
    }

}
