/*
 * Fetches one page of up to 100 packages for an artist and splices it into that artist's cached
 * ArtistPackage in Realm. onPreExecute reads the access token, getRequestBody sends artist_id,
 * pager and token to the artist_packages endpoint, and handleResponse replaces the cached entries
 * from the requested offset onward with the fetched page. It then updates total and timestamp.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ArtistPackage;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistPackageRequest extends BaseApiTask {

    private String token;
    /**
     * Position in the cached list where the fetched page begins; it is also sent as the pager
     * offset.
     */
    private int offset = 0;
    private String artistId;

    public ArtistPackageRequest(Context context, String id, int offset) {
        super(context);
        this.artistId = id;
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The token is read here, so a body built before onPreExecute has a null token, and
        // JSONObject.put then leaves the token key out.
        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            JSONObject dat = new JSONObject();
            JSONObject pager = new JSONObject();
            pager.put("limit", 100);
            pager.put("offset", offset);
            dat.put("artist_id", artistId);
            dat.put("pager", pager);
            object.put("dat", dat);
            object.put("token", token);
            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void handleResponse() {
        try {
            JSONObject json = getResponseJson();
            // Any status other than "OK" leaves the cache untouched.
            String status = json.getString("status");
            if (!status.equals("OK")) {
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            ArtistPackage artistPackages = mapper.readValue(json.get("dat").toString(), ArtistPackage.class);
            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            ArtistPackage localArtist = realm.where(ArtistPackage.class).equalTo("artistId", artistId).findFirst();
            if (localArtist != null) {
                // replace the cached entries from the requested offset with the fetched page
                ArrayList removeList = new ArrayList<>();
                // For example, with 250 cached entries, offset 200 and a page of 100, entries 200
                // to 249 are removed and 100 are appended, giving 300.
                for (int i = offset; i < localArtist.getList().size(); i++) {
                    removeList.add(localArtist.getList().get(i));
                }
                localArtist.getList().removeAll(removeList);
                localArtist.getList().addAll(artistPackages.getList());
                // The managed cached record becomes the object saved; with no cached record, the
                // fetched page is inserted as a new one.
                artistPackages = localArtist;
            }
            // The total comes from the base task's getTotal; the timestamp records when this page
            // was merged.
            artistPackages.setTotal(getTotal());
            artistPackages.setTimeStamp(System.currentTimeMillis());
            realm.insertOrUpdate(artistPackages);
            realm.commitTransaction();
            realm.close();
        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected String getRequestUrl() {
        String apiBaseUrl = getApiBaseUrl();
        return apiBaseUrl + "artist_packages";
    }

    @Override
    protected String getEventTag() {
        return "ARTIST_PACKAGE";
    }
}
