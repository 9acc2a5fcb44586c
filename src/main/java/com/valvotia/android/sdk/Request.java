/*
 * Carries one lyrics API call in two roles that share a class but not state: a handle around
 * ApiClient, ApiContext and ApiMethod, and a plain HTTP request made by Request.Builder. As a
 * handle, execute(callbacks) passes the method to ApiClient.executeAsync and routes every callback
 * through deliver. deliver posts to the main thread and uses the cancelled and delivered flags,
 * which cancel() also reads, to choose between the result and onCancel. As an HTTP request,
 * execute() builds the URL, headers and body, opens an HttpURLConnection and returns a Response
 * that holds the open connection.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * A request to the lyrics API, in two roles.
 *
 * The handle a request builder returns (Valvotia.search()...build()): execute(...) runs the call
 * on the SDK's threads through ApiClient and reports, on the main thread, exactly one of success,
 * failure or cancellation; cancel() stops it.
 *
 * The HTTP request ApiClient builds with Request.Builder for each call: execute() sends it and
 * returns the Response once the status has arrived.
 */
public class Request<T> {

    public interface OnSuccess<T> {
        void onSuccess(T result);
    }

    public interface OnFailure {
        void onFailure(IOException e);
    }

    public interface OnCancel {
        void onCancel();
    }

    /**
     * What kind of failure an IOException from execute(...) is.
     */
    public static final class Failure {
        public enum Type {
            /** Anything else. */
            UNKNOWN,
            /** The server could not be reached (ConnectionException). */
            NETWORK,
            /** The server answered with an error status (HttpStatusException). */
            HTTP,
            /** The reply could not be read (ResponseParseException). */
            CONTENT,
            /** The reply carried an API error status, given in apiStatus. */
            API
        }

        public final Type type;
        /** The API status code for API failures, null otherwise. */
        public final String apiStatus;

        private Failure(Type type, String apiStatus) {
            this.type = type;
            this.apiStatus = apiStatus;
        }

        /**
         * Order matters. Connection and status errors are checked first. An ApiStatusException,
         * thrown directly or wrapped as the cause of a ResponseParseException, then gives API with
         * its status. Any other ResponseParseException gives CONTENT.
         */
        public static Failure analyze(IOException e) {
            if (e instanceof ConnectionException) {
                return new Failure(Type.NETWORK, null);
            } else if (e instanceof HttpStatusException) {
                return new Failure(Type.HTTP, null);
            }
            Throwable cause = e instanceof ResponseParseException ? e.getCause() : e;
            if (cause instanceof ApiStatusException) {
                return new Failure(Type.API, ((ApiStatusException) cause).status);
            } else if (e instanceof ResponseParseException) {
                return new Failure(Type.CONTENT, null);
            }
            return new Failure(Type.UNKNOWN, null);
        }
    }

    // The handle's call.
    private final ApiClient client;
    private final ApiContext context;
    private final ApiMethod<T> method;
    private final Func<T, Void> target;
    /**
     * Replaced by each execute(callbacks); it is null before the first one, and then cancel() does
     * nothing.
     */
    private Future<T> future;
    /**
     * Both flags change only in execute, cancel and the posted report. delivered turns true when
     * that report runs, and cancelled makes the report become onCancel.
     */
    private boolean cancelled;
    private boolean delivered;

    // The HTTP request.
    private final String applicationId;
    private final String accessKey;
    private final String httpMethod;
    private final String path;
    private final Map<String, String> query;
    private final byte[] body;
    private final String contentType;
    private final Map<String, String> parameters;
    private final ResponseFormat format;
    private final Locale locale;
    private final String baseUrl;
    private final Proxy proxy;
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * A handle for the call; target, when given, receives the result on the main thread just
     * before the success callback.
     */
    Request(ApiClient client, ApiContext context, ApiMethod<T> method, Func<T, Void> target) {
        // Only the handle fields are set; the HTTP fields stay null or 0 because they belong to
        // the other role.
        this.client = client;
        this.context = context;
        this.method = method;
        this.target = target;
        this.applicationId = null;
        this.accessKey = null;
        this.httpMethod = null;
        this.path = null;
        this.query = null;
        this.body = null;
        this.contentType = null;
        this.parameters = null;
        this.format = null;
        this.locale = null;
        this.baseUrl = null;
        this.proxy = null;
        this.connectTimeout = 0;
        this.readTimeout = 0;
    }

    private Request(Builder builder) {
        this.client = null;
        this.context = null;
        this.method = null;
        this.target = null;
        this.applicationId = builder.applicationId;
        this.accessKey = builder.accessKey;
        // An unset method, path or format falls back to GET, an empty path or
        // ResponseFormat.DEFAULT. The maps and the body array are kept by reference, so changing
        // them after build changes what is sent.
        this.httpMethod = builder.httpMethod != null ? builder.httpMethod : "GET";
        this.path = builder.path != null ? builder.path : "";
        this.query = builder.query;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.parameters = builder.parameters;
        this.format = builder.format != null ? builder.format : ResponseFormat.DEFAULT;
        this.locale = builder.locale;
        this.baseUrl = Checks.notNull(builder.baseUrl);
        this.proxy = builder.proxy;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    /**
     * Runs the call. Each callback may be null.
     */
    public void execute(final OnSuccess<T> onSuccess, final OnFailure onFailure, final OnCancel onCancel) {
        // Resetting the flags lets a handle that was cancelled or has already reported run again
        // with a new future.
        cancelled = false;
        delivered = false;
        // All three ApiClient callbacks go through deliver, whatever thread they arrive on, so the
        // app's callbacks only run on the main thread.
        future = client.executeAsync(context, method, new Callback<T>() {
            @Override
            public void onSuccess(final T result) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // target receives the result before onSuccess sees it.
                        if (target != null) {
                            target.apply(result);
                        }
                        if (onSuccess != null) {
                            onSuccess.onSuccess(result);
                        }
                    }
                }, onCancel);
            }

            @Override
            public void onFailure(final IOException e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (onFailure != null) {
                            onFailure.onFailure(e);
                        }
                    }
                }, onCancel);
            }

            @Override
            public void onCancelled() {
                // With no result to report, deliver's null report turns into onCancel.
                deliver(null, onCancel);
            }
        });
    }

    /**
     * Reports on the main thread. A cancel that came after the call ended, but before its report,
     * still turns the report into onCancel.
     */
    private void deliver(final Runnable report, final OnCancel onCancel) {
        LyricsUtils.post(new Runnable() {
            @Override
            public void run() {
                // Set before any callback runs, so a cancel() made from inside onSuccess or
                // onFailure finds the call delivered and does nothing.
                delivered = true;
                // A null report or an earlier cancel leads to onCancel; the result or error is
                // then dropped.
                if (report != null && !cancelled) {
                    report.run();
                } else if (onCancel != null) {
                    onCancel.onCancel();
                }
            }
        });
    }

    /**
     * Cancels the call; one that has already reported is left alone. Call it on the main thread.
     */
    public void cancel() {
        // A call that has already reported is not turned into a cancellation. cancel(true) also
        // lets the running task's thread be interrupted.
        if (future != null && !delivered) {
            cancelled = true;
            future.cancel(true);
        }
    }

    /**
     * Sends the HTTP request and waits for the status line.
     */
    Response execute() throws IOException {
        StringBuilder url = new StringBuilder(baseUrl).append(path);
        String queryString = encode(query);
        // Parameters form the body only when no body was given and the method is neither GET nor
        // DELETE; otherwise they follow the query map in the query string. Example: GET with query
        // q=a b and parameters page=2 gives "?q=a+b&page=2"; POST without a body sends "page=2" as
        // the form body.
        boolean parametersInBody = body == null && !"GET".equals(httpMethod) && !"DELETE".equals(httpMethod);
        String parameterString = encode(parameters);
        if (!parametersInBody && !parameterString.isEmpty()) {
            queryString = queryString.isEmpty() ? parameterString : queryString + "&" + parameterString;
        }
        if (!queryString.isEmpty()) {
            // If baseUrl plus path already contains '?', the encoded pairs are joined with '&'
            // instead.
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(queryString);
        }
        URL target = new URL(url.toString());
        HttpURLConnection connection = (HttpURLConnection) (proxy != null ? target.openConnection(proxy) : target.openConnection());
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(httpMethod);
            connection.setRequestProperty("Accept", format.mimeType);
            if (locale != null) {
                connection.setRequestProperty("Accept-Language", locale.toLanguageTag());
            }
            if (applicationId != null) {
                connection.setRequestProperty("X-Application-Id", applicationId);
            }
            if (accessKey != null) {
                connection.setRequestProperty("X-Access-Key", accessKey);
            }
            byte[] content = body;
            String type = contentType;
            // In the form case the encoded parameters replace the builder's content type. With no
            // parameters at all, a zero-length form body is still sent.
            if (parametersInBody) {
                content = parameterString.getBytes("UTF-8");
                type = "application/x-www-form-urlencoded; charset=UTF-8";
            }
            if (content != null) {
                connection.setDoOutput(true);
                if (type != null) {
                    connection.setRequestProperty("Content-Type", type);
                }
                // Fixed-length streaming sends Content-Length up front and writes the bytes out
                // without buffering them.
                connection.setFixedLengthStreamingMode(content.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(content);
                } finally {
                    out.close();
                }
            }
            // getResponseCode blocks until the status line arrives. On success the connection
            // stays open and goes to Response with the status.
            int status = connection.getResponseCode();
            return new Response(connection, status, connection.getResponseMessage());
        } catch (IOException | RuntimeException e) {
            // Any failure before a Response exists disconnects here and rethrows the same
            // exception, so a failed send does not keep the connection.
            connection.disconnect();
            throw e;
        }
    }

    /**
     * Joins key=value pairs with '&' in the map's iteration order, URL-encoding both sides as
     * UTF-8 (a space becomes '+'). A null map gives an empty result, and entries with null values
     * are skipped.
     */
    private static String encode(Map<String, String> values) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return out.toString();
    }

    /**
     * Settings of one HTTP request; baseUrl is required.
     */
    public static final class Builder {
        private String applicationId;
        private String accessKey;
        private String httpMethod;
        private String path;
        private Map<String, String> query;
        private byte[] body;
        private String contentType;
        private Map<String, String> parameters;
        private ResponseFormat format;
        private Locale locale;
        private String baseUrl;
        private Proxy proxy;
        private int connectTimeout;
        private int readTimeout;

        Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        Builder httpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        Builder path(String path) {
            this.path = path;
            return this;
        }

        Builder query(Map<String, String> query) {
            this.query = query;
            return this;
        }

        /**
         * Body and content type are set together. A non-null body keeps the parameters out of a
         * form body and puts them on the query string.
         */
        Builder body(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
            return this;
        }

        Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        Builder format(ResponseFormat format) {
            this.format = format;
            return this;
        }

        Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * Milliseconds, as HttpURLConnection takes them; the default 0 means no time limit.
         */
        Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * Each call makes a new Request from the current settings, so one builder can produce
         * several requests.
         */
        Request<Void> build() {
            return new Request<Void>(this);
        }
    }
}
