/*
 * Wraps a Song so it can travel through an Android Parcel and be read through getters.
 * writeToParcel stores the Song with writeParcelable, and the Parcel constructor, reached through
 * CREATOR, reads it back with Song's class loader, so the two sides must stay in step. Title,
 * composer and writer come back as empty strings when null; the post user ID is returned
 * unchanged.
 */
package jp.welmerex.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvotia.android.sdk.Song;

/**
 * 曲情報管理するクラスです。<br>
 *
 */
public class SpSong implements Parcelable {
    /**
     * The getters dereference this without a check, so it must be non-null before any getter is
     * called.
     */
    private Song song;

    /**
     * コンストラクタ
     */
    public SpSong() {
        // Starts from a Song built with the builder's default values.
        this(new Song.Builder().build());
    }

    public SpSong(Song song) {
        this.song = song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(this.song, i);
    }

    protected SpSong(Parcel in) {
        // Reads the single value that writeToParcel wrote, in the same order.
        this.song = in.readParcelable(Song.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpSong> CREATOR = new Parcelable.Creator<SpSong>() {
        public SpSong createFromParcel(Parcel source) {
            return new SpSong(source);
        }

        public SpSong[] newArray(int size) {
            return new SpSong[size];
        }
    };

    /**
     * 曲名を取得します。
     *
     * @return 曲名
     */
    public String getTitle() {
        return nullToEmpty(song.title);
    }

    /**
     * 作曲者を取得します。
     *
     * @return 作曲者
     */
    public String getComposer() {
        return nullToEmpty(song.composer);
    }

    /**
     * 作詞者を取得します。
     *
     * @return 作詞者
     */
    public String getWriter() {
        return nullToEmpty(song.writer);
    }

    /**
     * 投稿ユーザーIDを取得します。
     *
     * @return 投稿ユーザーID
     */
    public String getPostUserId() {
        return song.postUserId;
    }


    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
