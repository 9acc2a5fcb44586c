package jp.welmerex.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvotia.android.sdk.Artist;

public class SpArtist implements Parcelable {
	private Artist artist;

	public SpArtist() {
		this.artist = new Artist.Builder().build();
	}

	public SpArtist(Artist artist) {
		this.artist = artist;
	}

	protected SpArtist(Parcel in) {
		this.artist = in.readParcelable(Artist.class.getClassLoader());
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.artist, flags);
	}

	public static final Creator<SpArtist> CREATOR = new Creator<SpArtist>() {@Override

	public SpArtist createFromParcel(Parcel source) {
		return readArtist(source);
	}

		@Override
		public SpArtist[] newArray(int size) { return newArtistArray(size); }

		public SpArtist readArtist(Parcel source) {
		return new SpArtist(source);
	}

		public SpArtist[] newArtistArray(int size) { return new SpArtist[size]; }
	};
}
