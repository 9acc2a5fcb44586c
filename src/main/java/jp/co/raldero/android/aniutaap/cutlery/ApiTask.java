package jp.co.raldero.android.aniutaap.cutlery;

import android.os.AsyncTask;

import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;

/**
 * すべてのタスクの実行後にエラー値かResultCodeを保持する基底クラス
 *
 * @param <Params>   the type of the parameters sent to the task upon execution.
 * @param <Progress> the type of the progress units published during the background computation.
 * @param <Result>   the type of the result of the background computation.
 */
public abstract class ApiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * The error value.
     */
    private ApiError error = new ApiError(0);

    /**
     * getter.
     *
     * @return the error value
     */
    public ApiError getError(){
        // Never null unless a subclass sets null. It starts as ApiError(0), so it can be read even
        // if the task never sets a result.
        return error;
    }

    /**
     * setter.
     *
     * @param error the new value
     */
    protected void setError(ApiError error){
        this.error = error;
    }

    /** サブクラスが実装するタスク処理 */
    public abstract void cancelTask();
}
