/*
 * Runs one API call. onPreExecute picks the base URL by user region, and doInBackground checks its
 * preconditions and enqueues an OkHttp request built from the subclass's URL and body. The
 * callback parses the JSON, records any error and pager data, calls the subclass's handleResponse
 * and posts a TaggedRequest event. Listeners get the outcome only through that bus event, never
 * through the task's return value. Subclasses supply the URL, body and tag, and read the parsed
 * body via getResponseJson.
 */
package jp.co.raldero.android.aniutaap.cutlery.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.HttpClientProvider;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiTask extends ApiTask {
    protected final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    protected Context context;
    /**
     * Kept so cancelTask can cancel the request in flight; both callbacks check isCanceled and
     * post nothing after a cancel.
     */
    private Call call;
    private String apiBaseUrl;
    private String appVersion;
    private JSONObject responseJson;
    /**
     * Set only when statusRequired is true and the body has dat.pager; getTotal and getCount
     * return -1 while it is null.
     */
    private JSONObject pager;
    /**
     * When true, which is the default, the body must carry a status field; subclasses can clear it
     * for responses without one.
     */
    protected boolean statusRequired;

    public BaseApiTask(Context context) {
        super();
        this.context = context;
        statusRequired = true;
    }

    /**
     * 非同期タスクのキャンセル実行
     */
    @Override
    public void cancelTask() {
        if (call != null) call.cancel();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must run before doInBackground, whose emptiness check reads apiBaseUrl; a user with no
        // stored country code gets the Japanese base URL.
        if (UserPrefs.isJapanUser(context)) {
            apiBaseUrl = AppSettingRepository.getInstance().getBaseUrl();
        } else {
            apiBaseUrl = AppSettingRepository.getInstance().getBaseUrlEn();
        }
        appVersion = UserPrefs.getUserId(context);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (context == null) return null;

        if (!getRequestUrl().equals(AppConfig.settingsApiUrl) && TextUtils.isEmpty(apiBaseUrl)) { //アプリ起動時の異常系(SettingAPI一回もAPI接続してない)
            setError(new ApiError(1));
            postResult();
            return null;
        }

        if (AppUtils.isOffline(context)) {
            setError(new ApiError(23));
            postResult();
            return null;
        }

        // The request runs asynchronously, so doInBackground returns null at once and the outcome
        // arrives later through postResult.
        call = HttpClientProvider.getInstance().getClient().newCall(buildRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (e instanceof SocketTimeoutException) {
                    setError(new ApiError(3));
                } else {
                    setError(new ApiError()); //すべてのネットワークエラーをカバー
                }
                postResult();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) return;
                // Any HTTP status other than 200 becomes code 2, which ApiError shows as the
                // irregular-error text because its message is empty.
                final int statusCode = 200;
                try {
                    if (response.code() != statusCode) {
                        setError(new ApiError(2));
                        postResult();
                        return;
                    }

                    responseJson = new JSONObject(response.body().string());
                    //各エラー毎の処理
                    if (statusRequired) {
                        String status = getResponseJson().getString("status");

                        // NM posts code 1000 and returns before handleResponse; any other non-OK
                        // status records its error but falls through, so pager parsing and
                        // handleResponse still run with the error set.
                        if (!("OK".equals(status))) {
                            if (status.equals("NM")) {
                                //ヒット件数０件
                                setError(new ApiError(1000));
                                postResult();
                                return;
                            } else { //他のエラー
                                //4〜6文字目を取得
                                String code = getResponseJson().getString("error_code").substring(3, 6);
                                if (getResponseJson().has("error_message")) {
                                    String errorMsg = getResponseJson().getString("error_message");
                                    setError(new ApiError(code, errorMsg));
                                }else{
                                    setError(new ApiError(Integer.valueOf(code)));
                                }
                            }
                        }
                        //pager情報の取得
                        if (getResponseJson().has("dat")) {
                            if (getResponseJson().getJSONObject("dat").has("pager")) {
                                pager = getResponseJson().getJSONObject("dat").getJSONObject("pager");
                            }
                        }
                    } else {
                        //Jsonオブジェクトnullの場合
                        if (getResponseJson() == null) {
                            setError(new ApiError(4));
                        }
                    }
                } catch (JSONException e1) {
                    // Malformed JSON or a missing status or error_code field ends here as code 4,
                    // and handleResponse still runs afterwards.
                    setError(new ApiError(4));
                }

                // 各APIのレスポンス処理
                handleResponse();

                postResult();
            }
        });
        return null;

    }

    /**
     * 全データ件数を取得（pager未取得時は-1）
     */
    public int getTotal() {
        // Returns -1 when no pager was read or total is not an int, and 0 when the pager exists
        // but has no total field.
        int total = 0;
        try {
            if (pager != null) {
                if (pager.has("total")) {
                    total = pager.getInt("total");
                }
            } else {
                return -1;
            }
        } catch (JSONException e) {
            return -1;
        }
        return total;
    }

    /**
     * 結果で返された件数を取得（pager未取得時は-1）
     */
    public int getCount() {
        // Same rules as getTotal: -1 without a pager or when count is not an int, and 0 when count
        // is absent.
        int count = 0;
        try {
            if (pager != null) {
                if (pager.has("count")) {
                    count = pager.getInt("count");
                }
            } else {
                return -1;
            }
        } catch (JSONException e) {
            return -1;
        }
        return count;
    }

    protected String getApiBaseUrl() {
        return apiBaseUrl;
    }


    protected JSONObject getResponseJson() {
        return responseJson;
    }

    protected void postResult() {
        // Pairs the subclass's tag with whatever error is set at this moment; every outcome that
        // is not cancelled and gets past the context check posts exactly once through here.
        BusProvider.post(new Events.TaggedRequest(getEventTag(), getError()));
    }

    private Request buildRequest() {
        RequestBody requestBody = getRequestBody();
        // A null body from getRequestBody makes the call a GET; any body makes it a POST to the
        // same URL with the same headers.
        return requestBody == null ?
                new Request.Builder()
                        .headers(getHeaders())
                        .url(getRequestUrl())
                        .get()
                        .build()
                : new Request.Builder()
                .headers(getHeaders())
                .url(getRequestUrl())
                .post(requestBody)
                .build();
    }

    protected Headers getHeaders() {
        return new Headers.Builder()
                .add("User-Agent", AppUtils.buildUserAgent(context, appVersion))
                .add("Content-Type", "application/json")
                .add("Accept", "application/json")
                .add("Accept-Language", Locale.getDefault().getCountry())
                .build();
    }

    /**
     * Defaults to an empty tag; subclasses override it so listeners can tell which request a
     * TaggedRequest belongs to.
     */
    protected String getEventTag() {
        return "";
    }

    protected abstract void handleResponse();

    protected abstract RequestBody getRequestBody();

    protected abstract String getRequestUrl();

    public interface ApiCallback {
        void onError(ApiError error);
    }
}
