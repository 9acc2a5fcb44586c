/*
 * Uploads a local file to api/v1/media as multipart form data and reports the id the server
 * assigns. buildBody reads the whole file into memory and labels it image/png in a form field
 * named file, and the base class posts it with the bearer token. parseResponse returns the JSON id
 * or null. showResult passes the callback that id, or null both when parsing failed and when the
 * base class returned its error text.
 */
package jp.co.raldero.android.aniutaap.cutlery.media;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.raldero.android.aniutaap.R;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadTask extends ApiTask {

    public interface MediaUploadCallback {
        void onUploaded(String resourceId);
    }

    private final String contentType = "image/png";

    private String fileName;
    private String filePath;
    private MediaUploadCallback callback;

    @Override
    protected void onPostExecute(String resourceId) {
        showResult(resourceId);
    }

    public MediaUploadTask(Context context, String fileName, String filePath, MediaUploadCallback callback) {
        super(context);
        this.fileName = fileName;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    String getPath() {
        return "api/v1/media";
    }

    @Override
    RequestBody buildBody() {
        FileInputStream stream = null;
        try {
            File file = new File(filePath);
            // A missing file leaves stream null, so buildBody returns null below and the base
            // class sends nothing.
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // do nothing
        }

        if (stream == null) {
            return null;
        }

        // The whole file is loaded into one byte array before the body is built, so memory use
        // grows with the file size.
        RequestBody body = RequestBody.create(MediaType.parse(contentType), readAllBytes(stream));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, body);
        MultipartBody.Builder postBody = new MultipartBody.Builder();
        postBody.setType(MultipartBody.FORM);
        // Only the body of the part built above is used. The Content-Disposition header is written
        // here by hand with the name file and the given fileName.
        postBody.addPart(
            Headers.of("Content-Disposition", "form-data; name=file; filename=" + fileName),
            part.body());
        return postBody.build();
    }

    @Override
    String parseResponse(Response response) {
        try {
            // A non-success status, an unreadable body, or JSON without an id all fall through to
            // null.
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(response.body().string());
                return json.getString("id");
            }
        } catch (JSONException e) {
            // do nothing
        } catch (IOException e) {
            // do nothing
        }
        return null;
    }

    protected void showResult(String resourceId) {
        super.onPostExecute(resourceId);
        // Runs for every outcome, so resourceId may be null. The base class's internal-error
        // string (no file, no connection) is a failed upload too and hands on null.
        if (callback != null) {
            callback.onUploaded(context.getString(R.string.api_error_internal).equals(resourceId) ? null : resourceId);
        }
    }

    private static byte[] readAllBytes(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The file is read in 16384-byte chunks. For example, a 40000-byte file takes reads of
        // 16384, 16384 and 7232 bytes, and then -1 ends the loop.
        byte[] buffer = new byte[16384];
        try {
            int read;
            while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException e) {
            return null;
        }

        return output.toByteArray();
    }
}
