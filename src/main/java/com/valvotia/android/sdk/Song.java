/*
 * Immutable song record, filled field by field through Builder and written to a Parcel so it can
 * pass between Android components. Every field appears in four places that must stay in the same
 * order: the field list, the builder constructor, the Parcel constructor and writeToParcel. Parcel
 * reads and writes are positional, so adding, removing or moving a field in only one of them
 * shifts every later value. The nested LyricsContent values travel as Parcelables and, like the
 * strings, may be null.
 */
package com.valvotia.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of a reply, with its lyrics. Numbers that were absent or not numeric are -1. The
 * pre-sing data is encrypted (see SongListParser).
 */
public final class Song implements Parcelable {
    /**
     * The song's position in the reply; -1 when the builder was never given one.
     */
    public final int order;
    public final String lyricsId;
    public final String title;
    public final String artistId;
    public final String artist;
    public final String album;
    public final String writer;
    public final String composer;
    public final String releaseDate;
    public final String jancode;
    public final String isrc;
    public final String postUserId;
    public final String postUserName;
    public final String uploadDate;
    public final String copyright;
    public final String kashiMesse;
    public final String availableLyricsType;
    public final String preferredLyricsType;
    public final String lyricsType;
    /**
     * -1L when not set; it is written with writeLong and read with readLong, so its Parcel slot is
     * a long, not an int.
     */
    public final long duration;
    /**
     * -1 when not set.
     */
    public final int viewCount;
    /**
     * Kept as the reply's text rather than converted to a boolean.
     */
    public final String isPreSing;
    public final String thumbnailUrl;
    public final String imageUrl;
    public final String affiliateUrl;
    public final String lfId;
    public final String lfWriter;
    public final String lfPublisher;
    public final String lfTerritory;
    public final String lfLicenseString;
    public final String lfShowRights;
    /**
     * May be null; SearchRequest picks the first song whose value here is non-null.
     */
    public final LyricsContent lyricsContent;
    public final LyricsContent translatedLyricsContent;
    public final LyricsContent romanizedLyricsContent;
    /**
     * Stored as received, still encrypted; this class never decrypts it.
     */
    public final String preSingData;

    /**
     * Copies the builder's current values, so later setter calls on the same builder don't change
     * this song, though the LyricsContent objects are shared between the two.
     */
    private Song(Builder b) {
        this.order = b.order;
        this.lyricsId = b.lyricsId;
        this.title = b.title;
        this.artistId = b.artistId;
        this.artist = b.artist;
        this.album = b.album;
        this.writer = b.writer;
        this.composer = b.composer;
        this.releaseDate = b.releaseDate;
        this.jancode = b.jancode;
        this.isrc = b.isrc;
        this.postUserId = b.postUserId;
        this.postUserName = b.postUserName;
        this.uploadDate = b.uploadDate;
        this.copyright = b.copyright;
        this.kashiMesse = b.kashiMesse;
        this.availableLyricsType = b.availableLyricsType;
        this.preferredLyricsType = b.preferredLyricsType;
        this.lyricsType = b.lyricsType;
        this.duration = b.duration;
        this.viewCount = b.viewCount;
        this.isPreSing = b.isPreSing;
        this.thumbnailUrl = b.thumbnailUrl;
        this.imageUrl = b.imageUrl;
        this.affiliateUrl = b.affiliateUrl;
        this.lfId = b.lfId;
        this.lfWriter = b.lfWriter;
        this.lfPublisher = b.lfPublisher;
        this.lfTerritory = b.lfTerritory;
        this.lfLicenseString = b.lfLicenseString;
        this.lfShowRights = b.lfShowRights;
        this.lyricsContent = b.lyricsContent;
        this.translatedLyricsContent = b.translatedLyricsContent;
        this.romanizedLyricsContent = b.romanizedLyricsContent;
        this.preSingData = b.preSingData;
    }

    /**
     * Reads in exactly the order writeToParcel writes; each read takes the next value, so a field
     * out of place gets another field's data.
     */
    private Song(Parcel in) {
        this.order = in.readInt();
        this.lyricsId = in.readString();
        this.title = in.readString();
        this.artistId = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.writer = in.readString();
        this.composer = in.readString();
        this.releaseDate = in.readString();
        this.jancode = in.readString();
        this.isrc = in.readString();
        this.postUserId = in.readString();
        this.postUserName = in.readString();
        this.uploadDate = in.readString();
        this.copyright = in.readString();
        this.kashiMesse = in.readString();
        this.availableLyricsType = in.readString();
        this.preferredLyricsType = in.readString();
        this.lyricsType = in.readString();
        this.duration = in.readLong();
        this.viewCount = in.readInt();
        this.isPreSing = in.readString();
        this.thumbnailUrl = in.readString();
        this.imageUrl = in.readString();
        this.affiliateUrl = in.readString();
        this.lfId = in.readString();
        this.lfWriter = in.readString();
        this.lfPublisher = in.readString();
        this.lfTerritory = in.readString();
        this.lfLicenseString = in.readString();
        this.lfShowRights = in.readString();
        // LyricsContent's class loader lets the Parcel find the SDK class where the default loader
        // might not; a null written by writeParcelable comes back as null.
        this.lyricsContent = in.readParcelable(LyricsContent.class.getClassLoader());
        this.translatedLyricsContent = in.readParcelable(LyricsContent.class.getClassLoader());
        this.romanizedLyricsContent = in.readParcelable(LyricsContent.class.getClassLoader());
        // Last value in the Parcel; a new field goes after it in both this constructor and
        // writeToParcel.
        this.preSingData = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads
        // back.
        dest.writeInt(this.order);
        dest.writeString(this.lyricsId);
        dest.writeString(this.title);
        dest.writeString(this.artistId);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.writer);
        dest.writeString(this.composer);
        dest.writeString(this.releaseDate);
        dest.writeString(this.jancode);
        dest.writeString(this.isrc);
        dest.writeString(this.postUserId);
        dest.writeString(this.postUserName);
        dest.writeString(this.uploadDate);
        dest.writeString(this.copyright);
        dest.writeString(this.kashiMesse);
        dest.writeString(this.availableLyricsType);
        dest.writeString(this.preferredLyricsType);
        dest.writeString(this.lyricsType);
        // duration and viewCount sit at this fixed point among the strings, as a long and then an
        // int.
        dest.writeLong(this.duration);
        dest.writeInt(this.viewCount);
        dest.writeString(this.isPreSing);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.affiliateUrl);
        dest.writeString(this.lfId);
        dest.writeString(this.lfWriter);
        dest.writeString(this.lfPublisher);
        dest.writeString(this.lfTerritory);
        dest.writeString(this.lfLicenseString);
        dest.writeString(this.lfShowRights);
        // flags are passed on, so the nested contents are written under the same rules as the song
        // itself.
        dest.writeParcelable(this.lyricsContent, flags);
        dest.writeParcelable(this.translatedLyricsContent, flags);
        dest.writeParcelable(this.romanizedLyricsContent, flags);
        dest.writeString(this.preSingData);
    }

    /**
     * Required by Parcelable: Android finds this field by the name CREATOR when it rebuilds songs
     * from a Parcel.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            // The elements start out null; the caller fills them.
            return new Song[size];
        }
    };

    /**
     * Mutable and reusable: each build makes a new Song from the values set so far, and a setter
     * called twice keeps its last value.
     */
    public static final class Builder {
        /**
         * Numbers default to -1, meaning absent; strings and contents default to null.
         */
        private int order = -1;
        private String lyricsId;
        private String title;
        private String artistId;
        private String artist;
        private String album;
        private String writer;
        private String composer;
        private String releaseDate;
        private String jancode;
        private String isrc;
        private String postUserId;
        private String postUserName;
        private String uploadDate;
        private String copyright;
        private String kashiMesse;
        private String availableLyricsType;
        private String preferredLyricsType;
        private String lyricsType;
        private long duration = -1L;
        private int viewCount = -1;
        private String isPreSing;
        private String thumbnailUrl;
        private String imageUrl;
        private String affiliateUrl;
        private String lfId;
        private String lfWriter;
        private String lfPublisher;
        private String lfTerritory;
        private String lfLicenseString;
        private String lfShowRights;
        private LyricsContent lyricsContent;
        private LyricsContent translatedLyricsContent;
        private LyricsContent romanizedLyricsContent;
        private String preSingData;

        /**
         * Setters store their values unchanged, with no range or null checks, so -1 passed here
         * still reads as absent.
         */
        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder setLyricsId(String lyricsId) {
            this.lyricsId = lyricsId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setArtistId(String artistId) {
            this.artistId = artistId;
            return this;
        }

        public Builder setArtist(String artist) {
            this.artist = artist;
            return this;
        }

        public Builder setAlbum(String album) {
            this.album = album;
            return this;
        }

        public Builder setWriter(String writer) {
            this.writer = writer;
            return this;
        }

        public Builder setComposer(String composer) {
            this.composer = composer;
            return this;
        }

        public Builder setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Builder setJancode(String jancode) {
            this.jancode = jancode;
            return this;
        }

        public Builder setIsrc(String isrc) {
            this.isrc = isrc;
            return this;
        }

        public Builder setPostUserId(String postUserId) {
            this.postUserId = postUserId;
            return this;
        }

        public Builder setPostUserName(String postUserName) {
            this.postUserName = postUserName;
            return this;
        }

        public Builder setUploadDate(String uploadDate) {
            this.uploadDate = uploadDate;
            return this;
        }

        public Builder setCopyright(String copyright) {
            this.copyright = copyright;
            return this;
        }

        public Builder setKashiMesse(String kashiMesse) {
            this.kashiMesse = kashiMesse;
            return this;
        }

        public Builder setAvailableLyricsType(String availableLyricsType) {
            this.availableLyricsType = availableLyricsType;
            return this;
        }

        public Builder setPreferredLyricsType(String preferredLyricsType) {
            this.preferredLyricsType = preferredLyricsType;
            return this;
        }

        public Builder setLyricsType(String lyricsType) {
            this.lyricsType = lyricsType;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setViewCount(int viewCount) {
            this.viewCount = viewCount;
            return this;
        }

        public Builder setIsPreSing(String isPreSing) {
            this.isPreSing = isPreSing;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setAffiliateUrl(String affiliateUrl) {
            this.affiliateUrl = affiliateUrl;
            return this;
        }

        public Builder setLfId(String lfId) {
            this.lfId = lfId;
            return this;
        }

        public Builder setLfWriter(String lfWriter) {
            this.lfWriter = lfWriter;
            return this;
        }

        public Builder setLfPublisher(String lfPublisher) {
            this.lfPublisher = lfPublisher;
            return this;
        }

        public Builder setLfTerritory(String lfTerritory) {
            this.lfTerritory = lfTerritory;
            return this;
        }

        public Builder setLfLicenseString(String lfLicenseString) {
            this.lfLicenseString = lfLicenseString;
            return this;
        }

        public Builder setLfShowRights(String lfShowRights) {
            this.lfShowRights = lfShowRights;
            return this;
        }

        public Builder setLyricsContent(LyricsContent lyricsContent) {
            this.lyricsContent = lyricsContent;
            return this;
        }

        public Builder setTranslatedLyricsContent(LyricsContent translatedLyricsContent) {
            this.translatedLyricsContent = translatedLyricsContent;
            return this;
        }

        public Builder setRomanizedLyricsContent(LyricsContent romanizedLyricsContent) {
            this.romanizedLyricsContent = romanizedLyricsContent;
            return this;
        }

        public Builder setPreSingData(String preSingData) {
            this.preSingData = preSingData;
            return this;
        }

        /**
         * The only getter; it lets code that fills the builder see the lyrics content set so far
         * before build is called.
         */
        public LyricsContent getLyricsContent() {
            return lyricsContent;
        }

        /**
         * Nothing is validated: a song built with no setter calls has order, duration and
         * viewCount at -1 and every other field null.
         */
        public Song build() {
            return new Song(this);
        }
    }
}
