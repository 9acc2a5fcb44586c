/*
 * The Builder collects the context, licence and test flag, and build fixes them together with an
 * ApiClient for the base URL read at that moment. Each request method hands this object to its
 * builder as the ApiContext, which supplies the package name and licence. Each also passes a
 * factory that makes a new reply parser for every call. Search builders given a view store the
 * chosen lyrics through setLyrics, and getLyrics returns them to SDK code.
 */
package com.valvotia.android.sdk;

import android.content.Context;

import java.io.IOException;

/**
 * Client of the lyrics API. Built with with(context)...build(); each request method returns a
 * builder for one API call. A Valvotia also holds what a lyrics view shows: the lyrics of the last
 * search delivered into the view, and the animation control that moves them with the player.
 *
 * The API's base URL is the system property "valvotia.api.url", read when a client is built; by
 * default the lyrics path of the local server, http://HOST:PORT/lyrics/ with HOST and PORT from the
 * properties "aniutaap.server.host" (127.0.0.1) and "aniutaap.server.port" (18080).
 */
public final class Valvotia implements ApiContext {

    /**
     * A value that notifies its observers when it changes.
     */
    public interface Observable<T> {
        void change(T value);

        T get();

        boolean hasObservers();

        void registerObserver(Observer<T> observer);

        void unregisterObserver(Observer<T> observer);
    }

    public interface Observer<T> {
        void onChanged(T value);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String license;
        private boolean test;

        private Builder(Context context) {
            // Keeps the application context rather than the one passed in, falling back to the
            // passed one only when getApplicationContext returns null.
            Context application = Checks.notNull(context).getApplicationContext();
            this.context = application != null ? application : context;
        }

        /**
         * The licence key: sent as the access key, and the key pre-sing data is encrypted with.
         */
        public Builder setLicense(String license) {
            // Not checked; when it is never set, getAccessKey returns null.
            this.license = license;
            return this;
        }

        /**
         * Marks every request as a test request (parameter test=1).
         */
        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }

        public Valvotia build() {
            return new Valvotia(this);
        }
    }

    private final Context context;
    private final String license;
    private final boolean test;
    private final ApiClient client;
    /**
     * One per client, created with it; getAnimationControl always returns this same instance.
     */
    private final AnimationControl animationControl = new AnimationControl();
    /**
     * Written by the search callback and read through getLyrics, possibly on different threads;
     * volatile makes the latest write visible to any reader.
     */
    private volatile Lyrics lyrics;

    private Valvotia(Builder builder) {
        this.context = builder.context;
        this.license = builder.license;
        this.test = builder.test;
        // The URL is read from system properties once per client, so changing them later affects
        // only clients built afterwards.
        this.client = new ApiClient(baseUrl());
    }

    private static String baseUrl() {
        String host = System.getProperty("aniutaap.server.host", "127.0.0.1");
        String port = System.getProperty("aniutaap.server.port", "18080");
        // valvotia.api.url replaces the whole URL; host and port are read either way but used only
        // for the default.
        return System.getProperty("valvotia.api.url", "http://" + host + ":" + port + "/lyrics/");
    }

    /** Searches lyrics by the song's title, artist, album and duration (GET search). */
    public SearchRequest.Builder search() {
        return new SearchRequest.Builder(this, "search");
    }

    /** The ranking of songs (GET ranking). */
    public SearchRequest.Builder ranking() {
        return new SearchRequest.Builder(this, "ranking");
    }

    /** The latest songs (GET recent). */
    public SearchRequest.Builder recent() {
        return new SearchRequest.Builder(this, "recent");
    }

    /** Songs before their release (GET prerelease). */
    public SearchRequest.Builder prerelease() {
        return new SearchRequest.Builder(this, "prerelease");
    }

    /** Asks for lyrics of a song (POST wish); true when the API accepted it. */
    public ApiRequest.Builder<Boolean> wish() {
        // Builds a new anonymous parser for every call, because a parser's status and result
        // belong to one reply.
        return new ApiRequest.Builder<Boolean>(this, "POST", "wish", new Func<String, ResponseParser<Boolean>>() {
            @Override
            public ResponseParser<Boolean> apply(String key) {
                return new ResponseParser<Boolean>() {
                    @Override
                    protected boolean setElementValue(String tag, String value) throws IOException {
                        if ("status".equals(tag)) {
                            // The result is set only when a status element arrives, trimmed the
                            // same way as the base class's copy; a reply without a status fails
                            // parse as having no result.
                            result = STATUS_OK.equals(value.trim());
                        }
                        // Passing the tag on to super records the status, so the base class's
                        // status check still runs.
                        return super.setElementValue(tag, value);
                    }
                };
            }
        });
    }

    /** Searches artists (GET artists). */
    public ApiRequest.Builder<ArtistList> artistSearch() {
        return new ApiRequest.Builder<ArtistList>(this, "GET", "artists", new Func<String, ResponseParser<ArtistList>>() {
            @Override
            public ResponseParser<ArtistList> apply(String key) {
                // The key is ignored here; a new ArtistListParser is made for every reply.
                return new ArtistListParser();
            }
        });
    }

    public AnimationControl getAnimationControl() {
        return animationControl;
    }

    @Override
    public String getApplicationId() {
        // The package name of the kept context, which is the application context whenever one was
        // available.
        return context.getPackageName();
    }

    @Override
    public String getAccessKey() {
        return license;
    }

    boolean isTest() {
        return test;
    }

    ApiClient getClient() {
        return client;
    }

    Lyrics getLyrics() {
        return lyrics;
    }

    void setLyrics(Lyrics lyrics) {
        this.lyrics = lyrics;
    }
}
