/*
 * Keeps the player's queue, play history, position, shuffle and repeat modes and queue title in
 * one process-wide instance, saving each value as a string key-value row in the default Realm.
 * Writes go straight to Realm and leave the in-memory fields unchanged. Those fields are filled
 * only when load() reads the rows back, so the getters show saved values only after load() runs.
 * Lists are stored as JSON array text: track ids for the queue and integer indexes for the
 * history.
 */
package jp.co.raldero.android.aniutaap.cutlery.api.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Vector;

import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.ASKeyValue;

import org.json.JSONArray;
import org.json.JSONException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerPlayState {
    /**
     * Filled only by load(); it holds track id strings, not Track objects, because only ids are
     * saved.
     */
    private ArrayList<String> playlist;
    private Vector<Integer> history;
    private int playPosition;
    private int shuffleMode = 0;
    private int repeatMode = 0;
    private String playlistTitle;

    /**
     * Holder idiom: the JVM creates the single instance when getInstance() first touches this
     * class, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final PlayerPlayState instance = new PlayerPlayState();
    }

    public static PlayerPlayState getInstance() {
        return InstanceHolder.instance;
    }

    public ArrayList<String> getPlaylist() {
        return playlist;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    /**
     * Copies the vector into a new int array, so changes to the returned array do not reach the
     * history; for example a loaded history of 3, 0, 1 gives {3, 0, 1}.
     */
    public int[] getHistory() {
        if (history == null) return null;

        int[] list = new int[history.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = history.get(i);
        }

        return list;
    }

    /**
     * Builds every row on the calling thread, then writes all five in one async transaction so
     * they commit together. The title is not included; setPlaylistTitle() writes it. For example
     * tracks with ids a and b become ["a","b"], and a history of 3, 0, 1 becomes [3,0,1].
     */
    public void saveState (
            int shuffleMode, int repeatMode, int playPosition,
            ArrayList<Track> playlist, Vector<Integer> history
    ) {
        final ASKeyValue shuffleModeKv = new ASKeyValue("KEY_SHUFFLE_MODE", String.valueOf(shuffleMode));
        final ASKeyValue repeatModeKv = new ASKeyValue("REPEAT_MODE", String.valueOf(repeatMode));
        final ASKeyValue playPositionKv = new ASKeyValue("PLAY_POSITION", String.valueOf(playPosition));
        // A null playlist or history is stored as a null value, which load() reads back as an
        // empty list because TextUtils.isEmpty treats null as empty.
        String playlistJson = null;
        if (playlist != null) {
            JSONArray list = new JSONArray();
            for (Track track : playlist) {
                list.put(track.getTrackId());
            }
            playlistJson = list.toString();
        }
        final ASKeyValue playlistKv = new ASKeyValue("PLAYLIST", playlistJson);
        String historyJson = null;
        if (history != null) {
            JSONArray list = new JSONArray();
            for (Integer index : history) {
                list.put(index);
            }
            historyJson = list.toString();
        }
        final ASKeyValue historyKv = new ASKeyValue("KEY_PLAYLIST_HISTORY", historyJson);

        RealmManager.getDefaultRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(shuffleModeKv);
                realm.insertOrUpdate(repeatModeKv);
                realm.insertOrUpdate(playPositionKv);
                realm.insertOrUpdate(playlistKv);
                realm.insertOrUpdate(historyKv);
            }
        });
    }

    /**
     * Only persists; the shuffleMode field keeps its old value until the next load(). The key
     * string must match the one that saveState() writes and load() reads.
     */
    public void setShuffleMode(final int shuffleMode) {
        RealmManager.getDefaultRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ASKeyValue keyValue = new ASKeyValue("KEY_SHUFFLE_MODE", String.valueOf(shuffleMode));
                realm.insertOrUpdate(keyValue);
            }
        });
    }

    public void setRepeatMode(final int repeatMode) {
        RealmManager.getDefaultRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ASKeyValue keyValue = new ASKeyValue("REPEAT_MODE", String.valueOf(repeatMode));
                realm.insertOrUpdate(keyValue);
            }
        });
    }

    public void setPlaylistTitle(final String playlistTitle) {
        RealmManager.getDefaultRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ASKeyValue keyValue = new ASKeyValue("KEY_PLAYLIST_TITLE", playlistTitle);
                realm.insertOrUpdate(keyValue);
            }
        });
    }

    public boolean hasPlaylist() {
        return playlist != null && playlist.size() > 0;
    }

    /**
     * Stores an empty string under PLAYLIST, which load() turns into an empty list. This variant
     * blocks until the transaction commits, while clearPlaylistAsync() returns at once.
     */
    public void clearPlaylist() {
        RealmManager.getDefaultRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(new ASKeyValue("PLAYLIST", ""));
            }
        });
    }

    public void clearPlaylistAsync() {
        RealmManager.getDefaultRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(new ASKeyValue("PLAYLIST", ""));
            }
        });
    }

    // Restores the saved state from the stored key-value entries.
    public PlayerPlayState load() {
        // Walks every stored key-value row. Keys it does not recognise are ignored, and fields
        // whose key has no row keep their current values.
        Realm realm = RealmManager.getDefaultRealm();
        RealmResults<ASKeyValue> result = realm.where(ASKeyValue.class).findAll();
        for (ASKeyValue keyValue : result) {
            JSONArray list;
            String json;
            String key = keyValue.getKey();
            switch (key) {
                case "KEY_SHUFFLE_MODE":
                    shuffleMode = Integer.valueOf(keyValue.getValue());
                    break;
                case "REPEAT_MODE":
                    repeatMode = Integer.valueOf(keyValue.getValue());
                    break;
                case "PLAY_POSITION":
                    playPosition = Integer.valueOf(keyValue.getValue());
                    break;
                case "KEY_PLAYLIST_TITLE":
                    playlistTitle = keyValue.getValue();
                    break;
                case "PLAYLIST":
                    json = keyValue.getValue();
                    // The list is replaced before the empty check, so an empty or null stored
                    // value leaves an empty, non-null list and hasPlaylist() returns false.
                    playlist = new ArrayList<>();
                    if (TextUtils.isEmpty(json)) break;

                    try {
                        list = new JSONArray(json);
                        for (int i = 0; i < list.length(); i++) {
                            playlist.add(list.getString(i));
                        }
                    } catch (JSONException e) {
                        break;
                    }
                    break;
                case "KEY_PLAYLIST_HISTORY":
                    json = keyValue.getValue();
                    // 100 is only the initial capacity; the vector grows past it as entries are
                    // added.
                    history = new Vector<>(100);
                    if (TextUtils.isEmpty(json)) break;

                    try {
                        list = new JSONArray(json);
                        for (int i = 0; i < list.length(); i++) {
                            history.add(list.getInt(i));
                        }
                    } catch (JSONException e) {
                        break;
                    }
                    break;
            }
        }

        return this;
    }
}
