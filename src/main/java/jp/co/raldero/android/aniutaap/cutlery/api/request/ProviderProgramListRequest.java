/*
 * Fetches a page of the provider program list and splices it into the single stored
 * ProviderProgramList. onPreExecute reads the access token and the stored modified value.
 * getRequestBody sends them with a 100-item pager, and handleResponse merges an OK reply. Before
 * writing, each merged playlist whose id appears in the stored TopContents provider list takes
 * that entry's thumbnails and description.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProviderProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.TopContents;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderProgramListRequest extends BaseApiTask {

    private String token;
    private String modified;
    /**
     * Start index of the requested page and of the splice into the stored list.
     */
    private int offset;

    public ProviderProgramListRequest(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Realm realm = RealmManager.getDefaultRealm();
        token = UserPrefs.getAccessToken(context);

        // Only the first ProviderProgramList row is read. Its modified value is later sent only
        // with offset 0.
        ProviderProgramList list = realm.where(ProviderProgramList.class).findFirst();
        if (list != null) {
            modified = list.getModified();
        }
        realm.close();
    }

    @Override
    protected void handleResponse() {
        try {
            String status = getResponseJson().getString("status");
            if (!status.equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();

            ObjectMapper mapper = new ObjectMapper();
            // Only the reply's dat member is mapped. Unlike the track requests, no TrackMerger
            // step runs here.
            ProviderProgramList providerProgramList = mapper.readValue(getResponseJson().get("dat").toString(), ProviderProgramList.class);
            providerProgramList.setTimeStamp(System.currentTimeMillis());

            realm.beginTransaction();

            // Both lookups run inside the write transaction so the stored list can be edited in
            // place.
            ProviderProgramList currentProviderPrograms = realm.where(ProviderProgramList.class).findFirst();
            TopContents topContents = realm.where(TopContents.class).findFirst();

            // Unmanaged copies of the TopContents playlists supply the thumbnails and descriptions
            // applied below.
            List<Playlist> updatedPlaylists = realm.copyFromRealm(topContents.getProviderProgramList());

            // With a stored list, entries from offset onward are removed and the new page is
            // appended. For example, with 150 stored and offset 100, the first 100 are kept and
            // the page follows them. Without a stored list, the parsed list is written as is.
            if (currentProviderPrograms != null) {
                List<Playlist> currList = currentProviderPrograms.getList();
                List<Playlist> removals = new ArrayList<>();
                for (int i = offset; i < currList.size(); i++) {
                    removals.add(currList.get(i));
                }
                currList.removeAll(removals);

                currentProviderPrograms.getList().addAll(providerProgramList.getList());
                currentProviderPrograms.setModified(providerProgramList.getModified());
                providerProgramList = currentProviderPrograms;
            }
            providerProgramList.setTotal(getTotal());
            providerProgramList.setTimeStamp(System.currentTimeMillis());

            // For each TopContents playlist, only the first merged playlist with the same id gets
            // a new thumbnail list and the description. Later entries with that id are left alone.
            for (Playlist w : updatedPlaylists) {
                for (Playlist t : providerProgramList.getList()) {
                    if (t.getPlaylistId().equals(w.getPlaylistId())) {
                        RealmList thumbList = new RealmList<>();
                        // A managed thumbnail list is added as is. An unmanaged one is first
                        // copied into Realm within this transaction, so the new RealmList holds
                        // managed objects.
                        if (w.getThumbList().isManaged()) {
                            thumbList.addAll(w.getThumbList());
                        } else {
                            List thumbs = realm.copyToRealm(w.getThumbList());
                            thumbList.addAll(thumbs);
                        }
                        t.setThumbList(thumbList);
                        t.setPlaylistDescription(w.getPlaylistDescription());
                        break;
                    }
                }
            }

            // Writes the merged result, whether it is the stored row or the newly parsed list.
            realm.insertOrUpdate(providerProgramList);
            realm.commitTransaction();
            realm.close();

        } catch (JSONException | IOException e) {
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);

            JSONObject d = new JSONObject();
            // modified goes out only with the first page, so a request with a nonzero offset
            // carries no modified value.
            if (!TextUtils.isEmpty(modified) && offset == 0) {
                d.put("modified", modified);
            }
            JSONObject pager = new JSONObject();
            pager.put("limit", 100);
            pager.put("offset", offset);
            d.put("pager", pager);

            object.put("dat", d);

            return RequestBody.create(JSON_MEDIA_TYPE, object.toString());
        } catch (JSONException e) {
        }

        return null;
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "provider_program_list";
    }

    @Override
    protected String getEventTag() {
        return "provider_program_list";
    }
}
