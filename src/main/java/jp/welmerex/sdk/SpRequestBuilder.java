/*
 * Configures a Valvotia client from a Context plus optional license and test settings, then
 * returns an SpRequest for the chosen SpRequestType. Each returned object is an anonymous
 * BaseRequest subclass that says which Valvotia request to create and how to convert its result.
 * BaseRequest.execute cancels the request it last started, creates a new one from the caller's
 * Bundle, and turns Valvotia's success, failure and cancel callbacks into SpResultListener calls
 * with numeric error codes. The lyrics view is read when execute runs, not when build runs.
 */
package jp.welmerex.sdk;

import android.content.Context;
import android.os.Bundle;

import com.valvotia.android.sdk.ArtistList;
import com.valvotia.android.sdk.Valvotia;
import com.valvotia.android.sdk.Request;
import com.valvotia.android.sdk.SearchRequest;
import com.valvotia.android.sdk.SongList;

import java.io.IOException;

/**
 * Builds SpRequest objects for one request type on top of a Valvotia client.
 */
public final class SpRequestBuilder {

    private Context context;
    private SpRequestType type;
    private SpLyricsView lyricsView;

    /**
     * Read only by build; while null, setLicense is not called on the Valvotia builder.
     */
    private String license;
    private boolean testEnabled;
    /**
     * Passed to setTest only when testEnabled is true, so setting testValue alone has no effect.
     */
    private boolean testValue;

    /**
     * Leaves context and type null, so build throws IllegalStateException until both are set.
     */
    public SpRequestBuilder() {
        this(null, null);
    }

    public SpRequestBuilder(final Context context, final SpRequestType type) {
        setContext(context);
        setType(type);
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    public void setType(final SpRequestType type) {
        this.type = type;
    }

    public void setLyricsView(final SpLyricsView view) {
        this.lyricsView = view;
    }

    /**
     * Type is checked before context, so with neither set the message names the request. The
     * Valvotia client is configured again on every call, so license or test changes affect only
     * requests built afterwards.
     */
    public SpRequest build() {
        if (type == null) {
            throw new IllegalStateException("Request is not specified");
        }
        if (context == null) {
            throw new IllegalStateException("Context is not specified");
        }
        final Valvotia.Builder builder = Valvotia.with(context);
        if (license != null) {
            builder.setLicense(license);
        }
        if (testEnabled) {
            builder.setTest(testValue);
        }
        final Valvotia valvotia = builder.build();
        // Each request type maps to one Valvotia call and one result conversion.
        switch (type) {
            case LYRICS:
                return new BaseRequest<SongList>() {
                    @Override
                    Request<SongList> createRequest(final Bundle parameters) {
                        // This local builder hides build()'s Valvotia.Builder. Because lyricsView
                        // is read here, a view set after build still applies to later executions,
                        // and a null view skips into().
                        final SearchRequest.Builder builder = valvotia.search()
                                .putAll(parameters);
                        if (SpRequestBuilder.this.lyricsView != null) {
                            builder.into(SpRequestBuilder.this.lyricsView);
                        }
                        return builder.build();
                    }

                    @Override
                    Object convert(final SongList result) {
                        return new SpSongList(result);
                    }
                };
            case RANKING:
                return new BaseRequest<SongList>() {
                    @Override
                    Request<SongList> createRequest(final Bundle parameters) {
                        return valvotia.ranking()
                                .putAll(parameters)
                                .build();
                    }

                    @Override
                    Object convert(final SongList result) {
                        return new SpSongList(result);
                    }
                };
            case LATESTS:
                return new BaseRequest<SongList>() {
                    @Override
                    Request<SongList> createRequest(final Bundle parameters) {
                        return valvotia.recent()
                                .putAll(parameters)
                                .build();
                    }

                    @Override
                    Object convert(final SongList result) {
                        return new SpSongList(result);
                    }
                };
            case PRERELEASES:
                return new BaseRequest<SongList>() {
                    @Override
                    Request<SongList> createRequest(final Bundle parameters) {
                        return valvotia.prerelease()
                                .putAll(parameters)
                                .build();
                    }

                    @Override
                    Object convert(final SongList result) {
                        return new SpSongList(result);
                    }
                };
            case WISH:
                return new BaseRequest<Boolean>() {
                    @Override
                    Request<Boolean> createRequest(final Bundle parameters) {
                        return valvotia.wish()
                                .putAll(parameters)
                                .build();
                    }

                    @Override
                    Object convert(final Boolean result) {
                        // The Boolean outcome is dropped, so onSuccess always receives null for
                        // this request type.
                        return null;
                    }
                };
            case ARTISTS:
                return new BaseRequest<ArtistList>() {
                    @Override
                    Request<ArtistList> createRequest(final Bundle parameters) {
                        return valvotia.artistSearch()
                                .putAll(parameters)
                                .build();
                    }

                    @Override
                    Object convert(final ArtistList result) {
                        return new SpArtistList(result);
                    }
                };
            // Reached only by an SpRequestType constant that has no case above.
            default:
                throw new IllegalArgumentException("unknown request: " + type);
        }
    }

    private abstract class BaseRequest<T> implements SpRequest {

        /**
         * The most recently created request; cancel acts on it, and execute replaces it.
         */
        private Request<T> request;

        @Override
        public void execute(final Bundle parameters, final SpResultListener listener) {
            // Cancels the earlier request, if any, before replacing it, so executing the same
            // object again supersedes the earlier call instead of running alongside it.
            cancel();
            request = createRequest(parameters);
            request.execute(new Request.OnSuccess<T>() {
                @Override
                public void onSuccess(final T result) {
                    // With a null listener the result is not even converted.
                    if (listener != null) {
                        listener.onSuccess(convert(result));
                    }
                }
            }, new Request.OnFailure() {
                @Override
                public void onFailure(final IOException e) {
                    if (listener != null) {
                        // The failure type decides the callback and the code. UNKNOWN gives a
                        // network error with -1, NETWORK gives 65537 and HTTP gives 65539. CONTENT
                        // gives a data error with 196610, and API gives a server error.
                        final Request.Failure failure = Request.Failure.analyze(e);
                        switch (failure.type) {
                            case UNKNOWN: {
                                listener.onNetworkError(new SpNetworkError(e, -1));
                                break;
                            }
                            case NETWORK: {
                                listener.onNetworkError(new SpNetworkError(e, 65537));
                                break;
                            }
                            case HTTP: {
                                listener.onNetworkError(new SpNetworkError(e, 65539));
                                break;
                            }
                            case CONTENT: {
                                listener.onDataError(new SpDataError(e, 196610));
                                break;
                            }
                            case API: {
                                // Map the API status code to the SDK's server error code
                                final int error;
                                // Compares the status as exact text; for example "00000003" yields
                                // 131073, and any unlisted status yields -1. The server error
                                // carries the exception message rather than the exception.
                                if ("00000001".equals(failure.apiStatus)) {
                                    error = 131074;
                                } else if ("00000003".equals(failure.apiStatus)) {
                                    error = 131073;
                                } else if ("00000016".equals(failure.apiStatus)) {
                                    error = 131079;
                                } else if ("00000018".equals(failure.apiStatus)) {
                                    error = 131080;
                                } else if ("00000019".equals(failure.apiStatus)) {
                                    error = 131075;
                                } else if ("00000110".equals(failure.apiStatus)) {
                                    error = 131077;
                                } else if ("00000112".equals(failure.apiStatus)) {
                                    error = 131078;
                                } else if ("00000fff".equals(failure.apiStatus)) {
                                    error = 131076;
                                } else {
                                    error = -1;
                                }
                                listener.onServerError(new SpServerError(e.getMessage(), error));
                                break;
                            }
                            // Any other failure type triggers no listener call, so that request
                            // ends without a report.
                            default:
                                break;
                        }
                    }
                }
            }, new Request.OnCancel() {
                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        /**
         * Does nothing before the first execute. Afterwards it always targets the latest request,
         * because execute never resets the field to null.
         */
        public void cancel() {
            if (request != null) {
                request.cancel();
            }
        }

        /**
         * Called once per execute with the caller's Bundle, after the previous request has been
         * cancelled.
         */
        abstract Request<T> createRequest(final Bundle parameters);

        /**
         * Its return value is exactly what listener.onSuccess receives.
         */
        abstract Object convert(final T result);
    }
}
