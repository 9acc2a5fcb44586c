/*
 * Posts a status, with optional media ids, as a form-encoded request to a fixed API path. The base
 * task calls buildBody, getPath and parseResponse. parseResponse returns null on success or an
 * error string, and onPostExecute passes that to showResult, which either shows a toast or
 * notifies the listener.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.raldero.android.aniutaap.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StatusPostTask extends ApiTask {
    private String status;
    private String mediaIds;
    private OnPostedListener listener;

    public interface OnPostedListener {
        void onPosted();
    }

    public StatusPostTask(Context context, final String status, final String mediaIds, final OnPostedListener listener) {
        super(context);
        this.status = status;
        this.mediaIds = mediaIds;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String o) {
        showResult(o);
    }

    @Override
    RequestBody buildBody() {
        Map<String, String> body = new HashMap<>();
        body.put("status", status);

        // An empty or null mediaIds leaves out the media field, so the body then carries only the
        // status.
        if (!TextUtils.isEmpty(mediaIds)) {
            body.put("media_ids[]", mediaIds);
        }

        return RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"), encodeParams(body));
    }

    @Override
    String parseResponse(Response response) {
        // Null tells showResult the post succeeded; any non-2xx code yields the localized
        // internal-error text instead.
        if (response.isSuccessful()) {
            return null;
        }

        return context.getString(R.string.api_error_internal);
    }

    protected void showResult(String result) {
        super.onPostExecute(result);

        if (!TextUtils.isEmpty(result)) {
            Toast toast = Toast.makeText(context, "error", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (listener != null) {
                listener.onPosted();
            }
        }
    }

    /**
     * Builds key=value pairs joined by '&', percent-encoding both sides with Uri.encode; for
     * example status "hi there" becomes status=hi%20there. Pair order follows HashMap iteration,
     * not insertion.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        String separator = "";

        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator);
            sb.append(Uri.encode(entry.getKey()));
            sb.append("=");
            sb.append(Uri.encode(entry.getValue()));

            separator = "&";
        }

        return sb.toString();
    }

    @Override
    String getPath() {
        return "/api/v1/statuses";
    }

}
