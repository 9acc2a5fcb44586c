/*
 * Holds one artist from an artist search reply as an immutable value that can travel through a
 * Parcel. SDK code fills it through the package-private Builder setters, and writeToParcel and the
 * Parcel constructor move the id and the name in the same order.
 */
package com.valvotia.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist of an artist search reply.
 */
public final class Artist implements Parcelable {
    public final String artistId;
    public final String name;

    private Artist(Builder b) {
        this.artistId = b.artistId;
        this.name = b.name;
    }

    /**
     * Reads in the order writeToParcel writes: the id first, then the name.
     */
    private Artist(Parcel in) {
        this.artistId = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistId);
        dest.writeString(name);
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    /**
     * The setters are package-private, so code outside the package can only build an Artist whose
     * fields are null.
     */
    public static final class Builder {
        private String artistId;
        private String name;

        Builder setArtistId(String artistId) {
            this.artistId = artistId;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Artist build() {
            return new Artist(this);
        }
    }
}
