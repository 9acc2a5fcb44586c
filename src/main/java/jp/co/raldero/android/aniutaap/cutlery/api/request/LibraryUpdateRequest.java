/*
 * Sends add, delete or delete-all operations for library tracks to the library_update endpoint,
 * then mirrors the change in the locally cached LibraryList once the server answers OK. The access
 * token is read in onPreExecute before getRequestBody serializes it, so the body depends on that
 * order. handleResponse updates each Track's registered flag and the library's track list in one
 * Realm transaction, then rebuilds the derived package and artist data through LibraryListRequest.
 * After execution, an ADD also reports the track count to PromptCounter, which may lead to an
 * "addlibrary" bus event.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.co.raldero.android.aniutaap.application.PromptCounter;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class LibraryUpdateRequest extends BaseApiTask {

    // Maps each action to the op code sent in the request body.
    public enum LibraryAction {
        ADD("add"), DELETE("del"), DELETE_ALL("del_all");

        private final String code;

        LibraryAction(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    // Derived from action in both constructors; when true, both handleResponse and getRequestBody
    // ignore trackIds.
    private boolean deleteAll = false;

    private List<String> trackIds;

    private LibraryAction action;

    private String token;

    private ApiCallback listener;

    public LibraryUpdateRequest(Context context, List<String> trackIds, LibraryAction action) {
        super(context);

        this.trackIds = trackIds;
        this.action = action;
        this.deleteAll = action == LibraryAction.DELETE_ALL;
    }

    // Same as the other constructor, but also keeps a callback that postResult notifies.
    public LibraryUpdateRequest(Context context, List<String> trackIds, LibraryAction action, ApiCallback apiCallback) {
        super(context);

        this.trackIds = trackIds;
        this.listener = apiCallback;

        this.action = action;
        this.deleteAll = action == LibraryAction.DELETE_ALL;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected void handleResponse() {

        try {

            // Any status other than OK leaves the local library untouched.
            if (!getResponseJson().getString("status").equals("OK")) {
                return;
            }

            Realm realm = RealmManager.getDefaultRealm();
            realm.beginTransaction();
            try {

            // The first LibraryList found is treated as the single cached library.
            LibraryList library = realm.where(LibraryList.class).findFirst();

            // Clearing all unflags every cached track before the list is replaced with an empty
            // one, so the Track objects stay in Realm but no longer belong to the library.
            if (deleteAll) {
                for (Track track : library.getList()) {
                    track.setLibraryRegistered(String.valueOf(false));
                }
                library.setList(new RealmList<Track>());

            } else {

                if (action == LibraryAction.ADD) {
                    ArrayList<Track> addedTracks = new ArrayList<>();
                    for (String trackId : trackIds) {
                        // Each id is looked up among the stored Track objects, and the flag is
                        // stored as the string form of the boolean.
                        Track target = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
                        target.setLibraryRegistered(String.valueOf(true));
                        addedTracks.add(target);
                    }

                    // A library is created only when there is something to add; for example,
                    // adding [a, b] to a library holding [x, y] gives [a, b, x, y].
                    if (addedTracks.size() > 0) {

                        if (library == null) {
                            library = new LibraryList();
                            library.setList(new RealmList<Track>());
                        }

                        // Newly added tracks go to the top of the library
                        library.getList().addAll(0, addedTracks);
                    }
                } else if (action == LibraryAction.DELETE) {

                    ArrayList<Track> delTc = new ArrayList<>();

                    for (String trackId : trackIds) {
                        Track target = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
                        target.setLibraryRegistered(String.valueOf(false));
                        delTc.add(target);
                    }

                    // removeAll drops the list entries equal to the looked-up tracks, while the
                    // tracks themselves remain stored.
                    library.getList().removeAll(delTc);
                }
            }

            // The timestamp marks when the cached library last changed.
            library.setTimeStamp(System.currentTimeMillis());

            realm.insertOrUpdate(library);
            // Package and artist data derived from the library are rebuilt from the updated track
            // list within the same transaction.
            LibraryListRequest.insertLibraryPackages(context, realm, library.getList());
            LibraryListRequest.insertLibraryArtists(realm, library.getList());
            } finally {
                realm.commitTransaction();
                realm.close();
            }

        } catch (JSONException e) {
            // DO NOTHING
        }


    }

    @Override
    protected void postResult() {
        super.postResult();

        // The callback is invoked with getError() on every result, so the caller reads success or
        // failure from that value.
        if (listener != null) {
            listener.onError(getError());
        }
    }

    @Override
    protected void onPostExecute(Object o) {

        // Only additions count toward the prompt; recordTracksAdded receives the number of
        // requested ids and returns whether the prompt should show.
        if (action == LibraryAction.ADD) {

            boolean showPrompt = PromptCounter.getInstance().recordTracksAdded(context, trackIds.size());

            if (showPrompt) {
                BusProvider.post(new Events.TextEvent("addlibrary"));
            }
        }
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject mainBody = new JSONObject();
            mainBody.put("token", token);

            JSONObject dat = new JSONObject();

            JSONArray list = new JSONArray();

            // Delete-all sends a single entry with op del_all and no track id. Otherwise there is
            // one entry per id; for example, DELETE with [t1, t2] gives [{op: del, track_id: t1},
            // {op: del, track_id: t2}]. A null or empty id list yields an empty list.
            if (deleteAll) {
                JSONObject libListDel = new JSONObject();
                libListDel.put("op", LibraryAction.DELETE_ALL.getCode());
                list.put(libListDel);
            } else if (trackIds != null && !trackIds.isEmpty()) {
                String op = action.getCode();

                for (String trackId : trackIds) {
                    JSONObject lib = new JSONObject();
                    lib.put("op", op);
                    lib.put("track_id", trackId);
                    list.put(lib);
                }
            }

            dat.put("list", list);
            mainBody.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, mainBody.toString());
        } catch (JSONException e) {
            // A serialization failure yields a null body.
            return null;
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "library_update";
    }
}
