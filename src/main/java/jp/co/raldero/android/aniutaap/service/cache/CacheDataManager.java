/*
 * Keeps per-track cache bookkeeping in a private SharedPreferences file. Each entry is keyed by
 * track ID, and its value is a JSON object encrypted with AesUrlCipher. Every write goes through
 * saveData, which rebuilds the whole entry and stamps it with the current time. The update methods
 * therefore read the existing entry with getCacheData, replace one field and save the rest
 * unchanged. Reads decrypt each entry and parse it into a TrackCacheData with Jackson.
 * getTrackData joins an entry with the Track stored in Realm, and getOldOrderCacheData lists
 * state-2 entries from oldest to newest timestamp.
 */
package jp.co.raldero.android.aniutaap.service.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import jp.co.raldero.android.aniutaap.application.AesUrlCipher;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.service.player.PlayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheDataManager {

    /**
     * This file holds nothing but cache entries, so clear() in clearAllCacheData and
     * clearAllCacheDataSync removes only these entries.
     */
    private static final String KEY_PREFERENCES_NAME = "cacheSharedPreferences";

    /**
     * These are the JSON field names saveData writes; they match the TrackCacheData property names
     * exactly, which is what lets Jackson read an entry back into that class.
     */
    private static final String KEY_CACHE_STATE = "cacheState";
    private static final String KEY_CACHE_TIME_STAMP = "cacheTimeStamp";
    private static final String KEY_CACHE_STREAM_TYPE = "cacheStreamType";
    private static final String KEY_CACHE_CONTENT_LENGTH = "cacheContentLength";
    private static final String KEY_CACHE_RECEIVE_LENGTH = "cacheReceiveLength";
    private static final String KEY_CACHE_FILE_NAME = "cacheFileName";
    private static final String KEY_CACHE_MEDIA_URL_FILE_BYTES = "mediaUrlFileBytes";

    /**
     * Filled on the first getPreferences call and then reused by every method, whatever Context
     * they are given later.
     */
    private static SharedPreferences sPreferences;

    /**
     * Orders entries by ascending cacheTimeStamp: for stamps 1000 and 2000, Long.compare returns a
     * negative value, so the 1000 entry sorts first.
     */
    private static class TimeStampComparator implements Comparator<TrackCacheData> {

        @Override
        public int compare(TrackCacheData left, TrackCacheData right) {

            return compareByTimeStamp(left, right);
        }

        public int compareByTimeStamp(TrackCacheData left, TrackCacheData right) {

            return Long.compare(left.getCacheTimeStamp(), right.getCacheTimeStamp());
        }
    }

    /**
     * トラック情報と保存されたキャッシュ情報を統合して返す
     *
     * @param context  {@link Context}
     * @param trackKey {@link Track#getTrackId()}
     * @return {@link Track}
     */
    public static Track getTrackData(Context context, String trackKey) {

        // A null key returns before Realm is opened, so there is no instance to close on this
        // path.
        if (trackKey == null) {
            return null;
        }

        Realm realm = RealmManager.getDefaultRealm();
        Track track = realm.where(Track.class).equalTo("trackId", trackKey).findFirst();
        if (track == null) {
            realm.close();
            return null;
        }
        // copyFromRealm gives an unmanaged copy that stays usable after close, and the setters
        // below change only that copy, not the Realm record.
        Track dummyTrack = realm.copyFromRealm(track);
        realm.close();

        // If there is no entry, or convertStringToTrackCacheData rejects it, every cache field is
        // reset to zero or null; otherwise each field is copied from the entry.
        TrackCacheData trackCacheData = getCacheData(context, trackKey);
        if (trackCacheData == null) {
            dummyTrack.setCacheState(0);
            dummyTrack.setCacheTimeStamp(0);
            dummyTrack.setCacheContentLength(0);
            dummyTrack.setCacheReceiveLength(0);
            dummyTrack.setCacheStreamType(null);
            dummyTrack.setCacheFileName(null);
            dummyTrack.setMediaUrlFileBytes(0);
        } else {
            dummyTrack.setTrackId(trackKey);
            dummyTrack.setCacheState(trackCacheData.getCacheState());
            dummyTrack.setCacheTimeStamp(trackCacheData.getCacheTimeStamp());
            dummyTrack.setCacheContentLength(trackCacheData.getCacheContentLength());
            dummyTrack.setCacheReceiveLength(trackCacheData.getCacheReceiveLength());
            dummyTrack.setCacheStreamType(trackCacheData.getCacheStreamType());
            dummyTrack.setCacheFileName(trackCacheData.getCacheFileName());
            dummyTrack.setMediaUrlFileBytes(trackCacheData.getMediaUrlFileBytes());
        }

        return dummyTrack;
    }

    /**
     * Writes every cache field of the Track as a new entry, replacing any existing one; the stored
     * time comes from saveData, not from the Track.
     */
    static void saveCacheDataWithTrack(Context context, Track track) {

        saveData(
                context,
                track.getTrackId(),
                track.getCacheState(),
                track.getCacheStreamType(),
                track.getCacheContentLength(),
                track.getCacheReceiveLength(),
                track.getCacheFileName(),
                track.getMediaUrlFileBytes());
    }

    /**
     * Changes only the state of an existing entry and writes nothing if the track has none, so
     * updateTrackCacheData or saveCacheDataWithTrack must run first.
     */
    static void updateTrackForCacheStatus(Context context, String trackId, int cacheState) {

        TrackCacheData trackCacheData = getCacheData(context, trackId);
        if (trackCacheData == null) {
            return;
        }

        saveData(
                context,
                trackId,
                cacheState,
                trackCacheData.getCacheStreamType(),
                trackCacheData.getCacheContentLength(),
                trackCacheData.getCacheReceiveLength(),
                trackCacheData.getCacheFileName(),
                trackCacheData.getMediaUrlFileBytes());
    }

    /**
     * キャッシュ情報を更新する。ContentLength、ReceiveLengthには一時的に0を入れる
     *
     * @param context     {@link Context}
     * @param playRequest {@link PlayRequest}
     */
    static void updateTrackCacheData(Context context, PlayRequest playRequest) {

        // Creates or replaces the entry with state 1 and both lengths at 0; addTrackContentLength
        // and addTrackReceiveLength fill the lengths in later.
        saveData(
                context,
                playRequest.getTrackId(),
                1,
                playRequest.getCacheStreamType(),
                0,
                0,
                playRequest.getCacheFileName(),
                playRequest.getMediaUrlFileBytes());
    }

    /**
     * Re-saves the stored values unchanged, so the only effect is a fresh timestamp, which moves
     * this track to the end of the getOldOrderCacheData order.
     */
    static void updateAccessDate(Context context, PlayRequest playRequest) {
        TrackCacheData cacheData = getCacheData(context, playRequest.getTrackId());
        if (cacheData == null) {
            return;
        }
        saveData(
                context,
                playRequest.getTrackId(),
                cacheData.getCacheState(),
                cacheData.getCacheStreamType(),
                cacheData.getCacheContentLength(),
                cacheData.getCacheReceiveLength(),
                cacheData.getCacheFileName(),
                cacheData.getMediaUrlFileBytes());
    }

    static void addTrackContentLength(Context context, String trackId, long contentLength) {

        TrackCacheData trackCacheData = getCacheData(context, trackId);
        if (trackCacheData == null) {
            return;
        }
        // The stored length is replaced, not added to, and the narrowing cast keeps the value
        // exact only up to Integer.MAX_VALUE.
        int length = (int) contentLength;

        saveData(
                context,
                trackId,
                trackCacheData.getCacheState(),
                trackCacheData.getCacheStreamType(),
                length,
                trackCacheData.getCacheReceiveLength(),
                trackCacheData.getCacheFileName(),
                trackCacheData.getMediaUrlFileBytes());
    }

    static void addTrackReceiveLength(Context context, String trackId, long receiveLength) {

        TrackCacheData trackCacheData = getCacheData(context, trackId);
        if (trackCacheData == null) {
            return;
        }
        // As in addTrackContentLength, the value overwrites the stored receive length and must fit
        // in an int to survive the cast.
        int length = (int) receiveLength;

        saveData(
                context,
                trackId,
                trackCacheData.getCacheState(),
                trackCacheData.getCacheStreamType(),
                trackCacheData.getCacheContentLength(),
                length,
                trackCacheData.getCacheFileName(),
                trackCacheData.getMediaUrlFileBytes());
    }

    static void clearCacheData(Context context, String trackKey) {

        SharedPreferences preferences = getPreferences(context);
        // apply() updates the in-memory map at once and writes to disk in the background.
        preferences.edit().remove(trackKey).apply();
    }

    public static void clearAllCacheData(Context context) {

        SharedPreferences preferences = getPreferences(context);
        preferences.edit().clear().apply();
    }

    public static void clearAllCacheDataSync(Context context) {

        SharedPreferences preferences = getPreferences(context);
        // commit() blocks until the file is written, for callers that need the wipe on disk before
        // they continue.
        preferences.edit().clear().commit();
    }

    /**
     * キャッシュ済みの情報を全て取得
     *
     * @return キャッシュ情報を格納した{@link TrackCacheData}のリスト
     */
    static ArrayList<TrackCacheData> getAllCacheData(Context context) {

        Map<String, ?> allData = getPreferences(context).getAll();

        ArrayList<TrackCacheData> trackCacheDataList = new ArrayList<>();
        TrackCacheData trackCacheData;
        for (String key : allData.keySet()) {
            // The cast relies on every value saveData writes being a String.
            String cryptString = (String) allData.get(key);
            if (TextUtils.isEmpty(cryptString)) {
                continue;
            }
            String jsonData = AesUrlCipher.getInstance().decrypt(cryptString);
            trackCacheData = convertStringToTrackCacheData(jsonData);
            if (trackCacheData != null) {
                // Only entries in state 2 are listed; trackId is not part of the stored JSON, so
                // it is filled in from the preferences key.
                if (trackCacheData.getCacheState() == 2) {
                    trackCacheData.setTrackId(key);
                    trackCacheDataList.add(trackCacheData);
                }
            }
        }

        return trackCacheDataList;
    }

    static ArrayList<TrackCacheData> getOldOrderCacheData(Context context) {

        // タイムスタンプの古い順にソートを行う
        ArrayList<TrackCacheData> trackCacheDatas = getAllCacheData(context);
        Collections.sort(trackCacheDatas, new TimeStampComparator());

        return trackCacheDatas;
    }


    private static void saveData(
            Context context,
            String trackKey,
            int cacheState,
            String cacheStreamType,
            int cacheContentLength,
            int cacheReceiveLength,
            String cacheFileName,
            int mediaUrlFileBytes) {
        // If building the JSON or encrypting throws one of the caught exceptions, nothing is
        // written and the method returns normally.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CACHE_STATE, cacheState);
            // The time is always taken at save, never passed in, so every write, even one that
            // keeps all other values, moves the entry later in age order.
            jsonObject.put(KEY_CACHE_TIME_STAMP, System.currentTimeMillis());
            jsonObject.put(KEY_CACHE_STREAM_TYPE, cacheStreamType);
            jsonObject.put(KEY_CACHE_CONTENT_LENGTH, cacheContentLength);
            jsonObject.put(KEY_CACHE_RECEIVE_LENGTH, cacheReceiveLength);
            jsonObject.put(KEY_CACHE_FILE_NAME, cacheFileName);
            jsonObject.put(KEY_CACHE_MEDIA_URL_FILE_BYTES, mediaUrlFileBytes);

            SharedPreferences preferences = getPreferences(context);
            String encryptString = AesUrlCipher.getInstance().encrypt(jsonObject.toString());
            // Because the track ID is the preference key, each track has at most one entry and
            // each save replaces the previous one.
            preferences.edit().putString(trackKey, encryptString).apply();
        } catch (JSONException | IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {

        }
    }

    private static TrackCacheData getCacheData(Context context, String trackKey) {

        // A missing key yields the empty default, so absent and empty entries both return null.
        String value = getPreferences(context).getString(trackKey, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String jsonData = AesUrlCipher.getInstance().decrypt(value);

        // The returned object's trackId stays null because the JSON carries none; only
        // getAllCacheData fills it in.
        return convertStringToTrackCacheData(jsonData);
    }

    private static TrackCacheData convertStringToTrackCacheData(String jsonString) {

        // A null or empty decrypt result gives null instead of reaching Jackson.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown fields are skipped because of TrackCacheData's annotation; malformed JSON
            // raises an IOException, which becomes null.
            return mapper.readValue(jsonString, TrackCacheData.class);
        } catch (IOException e) {
            return null;
        }
    }

    private static SharedPreferences getPreferences(Context context) {

        if (sPreferences == null) {
            sPreferences = context.getSharedPreferences(KEY_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return sPreferences;
    }
}
