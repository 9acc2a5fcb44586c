/*
 * Turns a song-list API path into a request builder whose replies are parsed by a new
 * SongListParser per call. The Builder also takes an optional lyrics view. build captures that
 * view and wraps it in a callback. The callback picks lyrics from the returned list, stores them
 * on the Valvotia and attaches the view.
 */
package com.valvotia.android.sdk;

import android.os.Bundle;

/**
 * Song list requests (search, ranking, recent, prerelease): the reply is a "songs" document (see
 * SongListParser).
 */
public final class SearchRequest {

    /**
     * No instances; only the nested Builder is used.
     */
    private SearchRequest() {
    }

    public static final class Builder extends ApiRequest.Builder<SongList> {
        private LyricsScrollView view;

        Builder(Valvotia valvotia, String path) {
            // Each call of the factory makes a fresh parser with the key it is given, so no parser
            // state is shared between replies.
            super(valvotia, "GET", path, new Func<String, ResponseParser<SongList>>() {
                @Override
                public ResponseParser<SongList> apply(String key) {
                    return new SongListParser(key);
                }
            });
        }

        @Override
        public Builder putAll(Bundle bundle) {
            super.putAll(bundle);
            return this;
        }

        /**
         * Shows the result in the view: before the success callback, the client's lyrics become
         * the first song that has lyrics (none when no song has) and the view is given the client.
         */
        public Builder into(LyricsScrollView view) {
            this.view = view;
            return this;
        }

        @Override
        public Request<SongList> build() {
            // Copied at build time, so a later into call on this builder does not retarget a
            // request that was already built.
            final LyricsScrollView target = view;
            // With no view there is no callback, and null is passed to Request.
            Func<SongList, Void> show = target == null ? null : new Func<SongList, Void>() {
                @Override
                public Void apply(SongList songs) {
                    Lyrics lyrics = null;
                    // Songs are tried in reply order; with A (no lyrics content) followed by B and
                    // C (both with content), the lyrics come from B.
                    for (Song song : songs) {
                        if (song.lyricsContent != null) {
                            lyrics = new Lyrics(song);
                            break;
                        }
                    }
                    // Stored even when null, so a search that finds no lyrics clears lyrics left
                    // by an earlier search.
                    valvotia.setLyrics(lyrics);
                    // Runs after setLyrics, so the view is handed a client that already holds the
                    // new lyrics.
                    target.setValvotia(valvotia);
                    return null;
                }
            };
            return new Request<SongList>(valvotia.getClient(), valvotia, new ApiRequest<SongList>(this), show);
        }
    }
}
