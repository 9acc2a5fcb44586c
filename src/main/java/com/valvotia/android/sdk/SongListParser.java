/*
 * Builds a SongList from a streamed response by handling start, value and end callbacks, each
 * first offered to the ResponseParser superclass. A songs start creates the list, and the songs
 * end wraps it as the result with the list-level counts, name, dates and country code. Each song
 * start opens a Song.Builder that song-level values fill. Lyrics and pre-sing text is held in
 * fields until the song end, where it is parsed, optionally encrypted and appended as a finished
 * song. All per-song state is then cleared.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SongListParser extends ResponseParser<SongList> {
	private ArrayList<Song> songs = null;
	private String name = null;
	private String date = null;
	private String startDate = null;
	private String endDate = null;
	private String countryCode = null;
	/**
	 * Stays -1 unless a matchedCount or returnedCount value arrives, and -1 is also the fallback
	 * passed to NumberParser.
	 */
	private int matchedCount = -1;
	private int returnedCount = -1;

	/**
	 * Non-null only between a song start and its end. Builder-bound values such as title are
	 * dropped when it is null.
	 */
	private Song.Builder currentBuilder = null;
	/**
	 * These raw texts are buffered rather than set on the builder because they can arrive in any
	 * order and are parsed only when the song ends.
	 */
	private String lyricsType = null;
	private String lyricsData = null;
	private String translatedLyricsData = null;
	private String romanizedLyricsData = null;
	private String preSingData = null;

	/**
	 * Passphrase used to encrypt pre-sing data. It is null with the no-argument constructor, and
	 * then pre-sing data is never attached.
	 */
	private final String key;

	SongListParser() {
		this(null);
	}

	SongListParser(String key) {
		this.key = key;
	}

	@Override
	protected boolean startElement(String tag) throws IOException {
		// Superclass handling comes first, so any tag it consumes never reaches the cases below.
		if (super.startElement(tag)) {
			return true;
		} else if ("songs".equals(tag)) {
			// A second songs start replaces the list and discards the songs collected so far.
			songs = new ArrayList<Song>();
		} else if ("song".equals(tag)) {
			// A new song start replaces any builder still open, losing that builder's values.
			currentBuilder = new Song.Builder();
			return true;
		}
		return false;
	}

	@Override
	protected boolean setElementValue(String tag, String value)
			throws IOException {
		if (super.setElementValue(tag, value)) {
			return true;
		} else if ("name".equals(tag)) {
			name = value;
			return true;
		} else if ("date".equals(tag)) {
			date = value;
			return true;
		} else if ("matchedCount".equals(tag)) {
			matchedCount = NumberParser.parseInt(value, -1);
			return true;
		} else if ("returnedCount".equals(tag)) {
			returnedCount = NumberParser.parseInt(value, -1);
			// The list is pre-sized only when songs has already started and the count is positive;
			// 0 or the -1 fallback leaves it unchanged.
			if (songs != null && 0 < returnedCount) {
				songs.ensureCapacity(returnedCount);
			}
			return true;
		} else if ("startDate".equals(tag)) {
			startDate = value;
			return true;
		} else if ("endDate".equals(tag)) {
			endDate = value;
			return true;
		} else if ("countryCode".equals(tag)) {
			countryCode = value;
			return true;
		} else if ("order".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setOrder(NumberParser.parseInt(value, -1));
			}
			return true;
		} else if ("lyricsId".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLyricsId(value);
			}
			return true;
		} else if ("title".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setTitle(value);
			}
			return true;
		} else if ("artistId".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setArtistId(value);
			}
			return true;
		} else if ("artist".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setArtist(value);
			}
			return true;
		} else if ("album".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setAlbum(value);
			}
			return true;
		} else if ("writer".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setWriter(value);
			}
			return true;
		} else if ("composer".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setComposer(value);
			}
			return true;
		} else if ("releaseDate".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setReleaseDate(value);
			}
			return true;
		} else if ("jancode".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setJancode(value);
			}
			return true;
		} else if ("isrc".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setIsrc(value);
			}
			return true;
		} else if ("postUserId".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setPostUserId(value);
			}
			return true;
		} else if ("postUserName".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setPostUserName(value);
			}
			return true;
		} else if ("uploadDate".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setUploadDate(value);
			}
			return true;
		} else if ("copyright".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setCopyright(value);
			}
			return true;
		} else if ("kashiMesse".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setKashiMesse(value);
			}
			return true;
		} else if ("availableLyricsType".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setAvailableLyricsType(value);
			}
			return true;
		} else if ("prefferedLyricsType".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setPreferredLyricsType(value);
			}
			return true;
		} else if ("lyricsType".equals(tag)) {
			if (currentBuilder != null) {
				// The type is also kept as a raw string because song-end parsing needs it for
				// Lyrics.Type.from.
				lyricsType = value;
				currentBuilder.setLyricsType(value);
			}
			return true;
		} else if ("duration".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setDuration(NumberParser.parseLong(value, -1L));
			}
			return true;
		} else if ("viewCount".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setViewCount(NumberParser.parseInt(value, -1));
			}
			return true;
		} else if ("preSingData".equals(tag)) {
			// Unlike builder-bound values, this and the three lyrics-data buffers are stored even
			// when no song is open, and the next song end consumes them.
			preSingData = value;
			return true;
		} else if ("isPreSing".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setIsPreSing(value);
			}
			return true;
		} else if ("lyricsData".equals(tag)) {
			lyricsData = value;
			return true;
		} else if ("translatedLyricsData".equals(tag)) {
			translatedLyricsData = value;
			return true;
		} else if ("romanizedLyricsData".equals(tag)) {
			romanizedLyricsData = value;
			return true;
		} else if ("thumbnailUrl".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setThumbnailUrl(value);
			}
			return true;
		} else if ("imageUrl".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setImageUrl(value);
			}
			return true;
		} else if ("affiliateUrl".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setAffiliateUrl(value);
			}
			return true;
		} else if ("lfId".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfId(value);
			}
			return true;
		} else if ("lfWriter".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfWriter(value);
			}
			return true;
		} else if ("lfPublisher".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfPublisher(value);
			}
			return true;
		} else if ("lfTerritory".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfTerritory(value);
			}
			return true;
		} else if ("lfLicenseString".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfLicenseString(value);
			}
			return true;
		} else if ("lfShowRights".equals(tag)) {
			if (currentBuilder != null) {
				currentBuilder.setLfShowRights(value);
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean endElement(String tag) throws IOException {
		if (super.endElement(tag)) {
			return true;
		} else if ("songs".equals(tag)) {
			// The result is built when songs closes. The list is still null if no songs start was
			// seen, and counts never received stay -1.
			result = new SongList(songs, matchedCount, returnedCount, name, date,
					startDate, endDate, countryCode);
			return true;
		} else if ("song".equals(tag)) {
			// A song closed outside a songs element, or with no open builder, is not added, but
			// the buffers below are cleared either way.
			if (songs != null && currentBuilder != null) {
				// Main lyrics need both a type and data, and data without a type is discarded.
				// Translated and romanized text is parsed without a type.
				if (lyricsType != null && lyricsData != null) {
					final LyricsContent lyricsContent = LyricsUtils.parseLyrics(
							Lyrics.Type.from(lyricsType), lyricsData);
					currentBuilder.setLyricsContent(lyricsContent);
				}
				if (translatedLyricsData != null) {
					final LyricsContent translatedLyricsContent = LyricsUtils
							.parseLyricsData(translatedLyricsData);
					currentBuilder.setTranslatedLyricsContent(translatedLyricsContent);
				}
				if (romanizedLyricsData != null) {
					final LyricsContent romanizedLyricsContent = LyricsUtils
							.parseLyricsData(romanizedLyricsData);
					currentBuilder.setRomanizedLyricsContent(romanizedLyricsContent);
				}
				// The payload combines the song's parsed main lyrics with the phoneticData and
				// rubyData objects taken from the preSingData JSON.
				if (preSingData != null && key != null) {
					JSONObject jsonObject = new JSONObject();
					try {
						// 歌詞内容
						LyricsContent lc = currentBuilder.getLyricsContent();
						// Reads the content set just above, so this must stay after the lyrics
						// parsing; m is null when no main lyrics were set.
						JSONObject m = lc != null ? JsonConverter.toJson(lc) : null;
						// ふりがなデータ
						JSONObject fd = null;
						if (preSingData != null) {
							// optJSONObject yields null when the member is missing or is not an
							// object, so either part may be absent.
							JSONObject jo = new JSONObject(preSingData);
							fd = jo.optJSONObject("phoneticData");
						}
						// ルビデータ
						JSONObject rd = null;
						if (preSingData != null) {
							JSONObject jo = new JSONObject(preSingData);
							rd = jo.optJSONObject("rubyData");
						}
						// org.json's put with a null value leaves that key out, so missing parts
						// are absent from the payload rather than stored as null.
						jsonObject.put("lyricsData", m).put("phoneticData", fd)
								.put("rubyData", rd);
					} catch (JSONException e) {
						// If parsing fails before the puts, jsonObject stays empty, and that empty
						// object is still encrypted below.
						Logger.error(e, e.getMessage());
					}
					try {
						// The encrypted JSON text is stored on the builder. On a CryptoException,
						// setPreSingData is skipped and the song is still added.
						currentBuilder.setPreSingData(Encryptor.encrypt(jsonObject
								.toString(), key.toCharArray()));
					} catch (CryptoException e) {
						Logger.error(e, e.getMessage());
					}
				}
				songs.add(currentBuilder.build());
			}
			// Every per-song field is reset here so that no value leaks into the next song.
			currentBuilder = null;
			lyricsType = null;
			lyricsData = null;
			translatedLyricsData = null;
			romanizedLyricsData = null;
			preSingData = null;
			return true;
		}
		return false;
	}
}
