/*
 * Downloads the user's library in pages of 100 and mirrors it into Realm. Each page's tracks are
 * merged with local track state. While offset plus the page count is below the total, it starts a
 * new request with the offset advanced by 100 and the tracks gathered so far, so pages build up
 * through a chain of requests. The request that ends the chain writes the list: it adds new tracks
 * to the cached LibraryList, drops cached tracks the server no longer returns, fills missing sort
 * titles and rebuilds the LibraryPackage and LibraryArtist rows.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Artist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryArtist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryPackage;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.TrackMerger;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ライブラリ一覧
 */
public class LibraryListRequest extends BaseApiTask {

	private String token;
	private ApiCallback callback;
	/**
	 * Tracks gathered by earlier requests in the chain. It is null for a request built with the
	 * two-argument constructor.
	 */
	private RealmList<Track> tracks;
    /**
     * Page start sent in the pager. Each chained request gets the previous offset plus 100.
     */
    private int offset = 0;

	public LibraryListRequest(Context context, int offset, RealmList<Track> tracks, ApiCallback callback) {
		super(context);
		this.callback = callback;
        this.offset = offset;
        this.tracks = tracks;
	}

    public LibraryListRequest(Context context, ApiCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        token = UserPrefs.getAccessToken(context);
    }

    @Override
    protected RequestBody getRequestBody() {
        try {
            JSONObject pager = new JSONObject();
            // The page size matches the step of 100 used when chaining the next request.
            pager.put("limit",  100);
            pager.put("offset", offset);

            JSONObject dat = new JSONObject();
            dat.put("pager", pager);

            JSONObject requestParam = new JSONObject();
            requestParam.put("token", this.token);
            requestParam.put("country_code", UserPrefs.getCountryCode(context));
            requestParam.put("dat", dat);

            return RequestBody.create(JSON_MEDIA_TYPE, requestParam.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void handleResponse() {
        try {
            if(!getResponseJson().getString("status").equals("OK")) { return; }

            LibraryList libraryList = new ObjectMapper().readValue(getResponseJson().get("dat").toString(), LibraryList.class);
            if(libraryList == null) { return; }

            Realm realm = RealmManager.getDefaultRealm();
            // Merging runs on the default Realm outside a transaction, and the Realm is closed
            // right after, before any saving.
            libraryList.setList(TrackMerger.mergeTrackState(realm, libraryList.getList()));
            realm.close();

            // A page with no list and no count ends the chain at once. It saves whatever earlier
            // pages gathered, which is null on the first request.
            if(libraryList.getList() == null && getCount() <= 0) {
                libraryList.setList(tracks);
                saveLibraryList(libraryList);
                return;

            } else if(tracks != null) {
                // Earlier pages are inserted at index 0, so the gathered list keeps server order:
                // page one's tracks first, then page two's, and so on.
                libraryList.getList().addAll(0, tracks);
            }

            // 取得済み件数が総件数に満たない場合は次のページを取得(カウントが設定されていない場合はスキップ)
            if(
                    getCount() == 0 ||
                                    (offset + getCount()) >= getTotal()
                    ) {
                // Example with total 250: offset 0 gets count 100, and 100 < 250, so offset 100
                // follows. That gets 100 more, and 200 < 250, so offset 200 follows. That page
                // returns 50, and 250 >= 250, so only this third request saves. A count of 0 also
                // saves and ends the chain.
                saveLibraryList(libraryList);
            } else {
                offset = offset+100;
                // The gathered list and the same callback pass to the next request in the chain.
                new LibraryListRequest(context, offset, libraryList.getList(), callback).execute();
            }

        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }

    @Override
    protected String getRequestUrl() {
        return getApiBaseUrl() + "library_list";
    }

    @Override
    protected void postResult() {
        // Error code 2 always gets the base handling, even when a callback is present.
        if(getError().getCode() == 2) {
            super.postResult();
            return;
        }

        if(callback != null) {
            callback.onError(getError());
        } else {
            super.postResult();
        }
    }

    /**
     * All writes happen in one Realm transaction. If a cache row exists, it is updated in place;
     * otherwise the fetched list becomes the stored row.
     */
    private void saveLibraryList(final LibraryList libraryList) {

        Realm realm = RealmManager.getDefaultRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 新規楽曲をローカルキャッシュに追加し、取得結果にない楽曲をキャッシュから削除
                RealmList<Track> tracksOrigin = null;
                RealmList<Track> tracksChecked = new RealmList<>();
                RealmList<Track> delTracks = new RealmList<>();

                // Only the first LibraryList row is treated as the cache.
                LibraryList libraryListLocalCache = realm.where(LibraryList.class).findFirst();
                if (libraryListLocalCache != null) {
                    if(libraryList.getList() == null) {
                        libraryList.setList(new RealmList<Track>());
                    }
                    // A fetched track goes into tracksChecked only if no cached track has its ID.
                    // The nested loops compare every fetched track with every cached one.
                    for (Track track : libraryList.getList()) {
                        boolean exist = false;

                        for (Track trackOld : libraryListLocalCache.getList()) {
                            if(trackOld.getTrackId().equals(track.getTrackId())) {
                                exist = true;
                                break;
                            }
                        }

                        if (!exist) {
                            tracksChecked.add(track);
                        }
                    }

                    tracksOrigin = TrackMerger.mergeTrackState(realm, tracksChecked);
                    // New tracks are merged with stored state and then placed at the front of the
                    // cached list.
                    libraryListLocalCache.getList().addAll(0, tracksOrigin);
                    // The slots come only from this list; a row LibraryUpdateRequest made has none.
                    libraryListLocalCache.setFreeSlot(libraryList.getFreeSlot());
                    libraryListLocalCache.setPurchaseSlot(libraryList.getPurchaseSlot());

                } else {
                    // With no cache, the fetched list is merged against registered tracks and
                    // stored as it is.
                    libraryList.setList(TrackMerger.mergeRegisteredTracks(realm, libraryList.getList()));
                }

                if(libraryListLocalCache != null) {
                    // Example: the cache holds A, B, C and the fetch returns A, C, D. D was
                    // already added at the front above, and here B is marked not registered and
                    // taken out of the list.
                    for (Track cachedTrack : libraryListLocalCache.getList()) {
                        boolean del = true;
                        for (Track fetchedTrack : libraryList.getList()) {
                            if (cachedTrack.getTrackId().equals(fetchedTrack.getTrackId())) {
                                del = false;
                                break;
                            }
                        }
                        if (del == true) {
                            cachedTrack.setLibraryRegistered(String.valueOf(false));
                            delTracks.add(cachedTrack);
                        }
                    }

                    // removeAll only unlinks the tracks from the list; the Track rows remain with
                    // the "false" registered flag set just above.
                    libraryListLocalCache.getList().removeAll(delTracks);
                }

                // The row that gets stored is the cache when one exists, otherwise the fetched
                // list.
                LibraryList liblist = libraryListLocalCache == null ? libraryList : libraryListLocalCache;

                liblist.setTimeStamp(System.currentTimeMillis());

                if(liblist.getList() != null) {
                    for(Track track : liblist.getList()) {
                        // A missing sort title is filled by region: Japan users get a kana key
                        // from the ruby title, others an alphabetic key from the English title.
                        if(TextUtils.isEmpty(track.getSortTitle())) {
                            if(UserPrefs.isJapanUser(context)) {
                                track.setSortTitle(AppUtils.getKanaSortKey(track.getTrackTitleRuby()));
                            } else {
                                track.setSortTitle(AppUtils.getAlphaSortKey(track.getTrackTitleEn()));
                            }
                        }
                    }
                }

                // Writes the list row and its linked tracks. The package and artist tables below
                // are rebuilt from this same list.
                realm.insertOrUpdate(liblist);

                // テーブルにライブラリ登録済み楽曲所属パッケージを挿入
                insertLibraryPackages(context, realm, liblist.getList());

                // テーブルにライブラリ登録済みアーティストを挿入
                insertLibraryArtists(realm, liblist.getList());
                
            }
        });

        realm.close();
    }

    /**
     * Builds one package per distinct package ID, in first-seen order, and stores them in a new
     * LibraryPackage row. It also marks every given track as library-registered. Empty or null
     * input stores an empty package list.
     */
    public static void insertLibraryPackages(Context context, Realm realm, RealmList<Track> trackList) {

        RealmList<jp.co.raldero.android.aniutaap.cutlery.api.entity.Package> packageList = new RealmList<jp.co.raldero.android.aniutaap.cutlery.api.entity.Package>();
        if(trackList != null && trackList.size() > 0) {
            for (Track t : trackList) {
                // The first track always adds a package. A later track adds one only when no
                // earlier package has the same ID.
                boolean flag = true;
                t.setLibraryRegistered(String.valueOf(true));
                jp.co.raldero.android.aniutaap.cutlery.api.entity.Package pkg = new jp.co.raldero.android.aniutaap.cutlery.api.entity.Package();
                pkg.setType("package");
                pkg.setTimeStamp(System.currentTimeMillis());
                if (packageList.size() > 0) {
                    for (jp.co.raldero.android.aniutaap.cutlery.api.entity.Package p : packageList) {
                        if (t.getPackageId().equals(p.getPackageId())) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        pkg.setPackageId(t.getPackageId());
                        pkg.setPackageTitle(t.getPackageTitle());
                        pkg.setPackageTitleEn(t.getPackageTitleEn());
                        pkg.setPackageTitleRuby(t.getPackageTitleRuby());
                        pkg.setArtistName(t.getArtistName());
                        pkg.setArtistNameEn(t.getArtistNameEn());
                        pkg.setArtistId(t.getArtistId());
                        pkg.setReleaseDate(t.getReleaseDate());
                        pkg.setCopyright(t.getCopyright());
                        pkg.setThumb(t.getThumb());
                        // The language flag chooses which names are keyed, and both sort keys go
                        // through getKanaSortKey.
                        pkg.setSortArtistName(AppUtils.getKanaSortKey(UserPrefs.isJapanUser(context) ? t.getArtistName() : t.getArtistNameEn()));
                        pkg.setSortTitle(AppUtils.getKanaSortKey(UserPrefs.isJapanUser(context) ? t.getPackageTitleRuby() : t.getPackageTitleEn()));
                        packageList.add(pkg);
                    }

                } else {
                    pkg.setPackageId(t.getPackageId());
                    pkg.setPackageTitle(t.getPackageTitle());
                    pkg.setPackageTitleEn(t.getPackageTitleEn());
                    pkg.setPackageTitleRuby(t.getPackageTitleRuby());
                    pkg.setArtistName(t.getArtistName());
                    pkg.setArtistNameEn(t.getArtistNameEn());
                    pkg.setArtistId(t.getArtistId());
                    pkg.setReleaseDate(t.getReleaseDate());
                    pkg.setCopyright(t.getCopyright());
                    pkg.setThumb(t.getThumb());
                    pkg.setSortArtistName(AppUtils.getKanaSortKey(UserPrefs.isJapanUser(context) ? t.getArtistName() : t.getArtistNameEn()));
                    pkg.setSortTitle(AppUtils.getKanaSortKey(UserPrefs.isJapanUser(context) ? t.getPackageTitleRuby() : t.getPackageTitleEn()));
                    packageList.add(pkg);
                }
            }
        }
        LibraryPackage libPkg = new LibraryPackage();

        libPkg.setList(packageList);
        libPkg.setTimeStomp(System.currentTimeMillis());

        realm.insertOrUpdate(libPkg);
    }

    /**
     * Builds one Artist per distinct artist ID, in first-seen order, stores them in a new
     * LibraryArtist row and again marks each track as registered. Example: tracks with artist IDs
     * 1, 2, 1 give artists 1 and 2.
     */
    public static void insertLibraryArtists(Realm realm, RealmList<Track> trackList) {
        RealmList<Artist> artistList = new RealmList<Artist>();
        if (trackList != null && trackList.size() > 0) {
            for (Track t : trackList) {
                boolean flag = true;
                t.setLibraryRegistered(String.valueOf(true));
                Artist artist = new Artist();
                artist.setType("artist");
                artist.setTimeStamp(System.currentTimeMillis());
                if (artistList.size() > 0) {
                    for (Artist a : artistList) {
                        if (t.getArtistId().equals(a.getArtistId())) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        artist.setArtistName(t.getArtistName());
                        artist.setArtistNameEn(t.getArtistNameEn());
                        artist.setArtistId(t.getArtistId());
                        artist.setArtistThumb(t.getArtistThumb());
                        artistList.add(artist);
                    }
                } else {
                    artist.setArtistName(t.getArtistName());
                    artist.setArtistNameEn(t.getArtistNameEn());
                    artist.setArtistId(t.getArtistId());
                    artist.setArtistThumb(t.getArtistThumb());
                    artistList.add(artist);
                }
            }
        }
        LibraryArtist libArt = new LibraryArtist();
        libArt.setList(artistList);
        libArt.setTimeStamp(System.currentTimeMillis());
        realm.insertOrUpdate(libArt);
    }

    @Override
	protected String getEventTag() {
		return "UO_LIBRARY_LIST";
	}
}
