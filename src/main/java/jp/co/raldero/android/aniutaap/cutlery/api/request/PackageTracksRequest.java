/*
 * Loads the track list of one package from package_tracks and stores it in Realm as a
 * PackageTracks record tagged with the package id. The token is read in onPreExecute, and the body
 * carries it together with the country code and the package id. After an OK response, the parsed
 * tracks are passed through TrackMerger.mergeTrackState and the merged list is written in a single
 * transaction.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PackageTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class PackageTracksRequest extends BaseApiTask {

    private String token;

    private String packageId;

    public PackageTracksRequest(Context context, String packageId) {
        super(context);

        this.packageId = packageId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {

        try {

            if (!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();

            ObjectMapper objMapper = new ObjectMapper();

            PackageTracks resultPackageTracks = objMapper.readValue(getResponseJson().get("dat").toString(), PackageTracks.class);

            // The id comes from the request, not the response, so the stored record matches what
            // the caller asked for.
            resultPackageTracks.setPackageId(packageId);

            resultPackageTracks.setTimeStamp(System.currentTimeMillis());

            List<Track> resultList = resultPackageTracks.getList();

            // Merging runs before the transaction is opened, on the same realm that later writes
            // the result.
            List<Track> mergedList = TrackMerger.mergeTrackState(realm, resultList);

            resultPackageTracks.setList(mergedList);

            realm.beginTransaction();

            // The whole record is written by insertOrUpdate, with no paging or partial merge into
            // a stored record.
            realm.insertOrUpdate(resultPackageTracks);

            realm.commitTransaction();

            realm.close();

        } catch (JSONException e) {
            // DO NOTHING
        } catch (IOException e) {
            // DO NOTHING
        }
    }

    @Override
    protected RequestBody getRequestBody() {

        try {
            JSONObject mainBody = new JSONObject();

            mainBody.put("token", token);

            mainBody.put("country_code", UserPrefs.getCountryCode(context));

            JSONObject dat = new JSONObject();

            dat.put("package_id", packageId);

            mainBody.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, mainBody.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "package_tracks";
    }

    @Override
    protected String getEventTag() {
        return "UO_PACKAGE_TRACKS";
    }
}
