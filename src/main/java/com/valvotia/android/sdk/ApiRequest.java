/*
 * Builds and describes one lyrics API call. A Builder starts with the client, the HTTP method, the
 * path and a parser factory, and putAll collects parameters. build copies them into an ApiRequest
 * and wraps it in a Request bound to the client's ApiClient. The request reads the client's test
 * flag and access key once, when it is built. It passes the key to the parser factory on every
 * getParser call, so each execution gets a fresh parser.
 */
package com.valvotia.android.sdk;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call to one path of the lyrics API with the parameters the caller put in. Parameters go in
 * the URL for GET and form-encoded in the body for POST; a test client adds test=1 to the URL.
 */
public class ApiRequest<T> implements ApiMethod<T> {
    private final String httpMethod;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> parameters;
    private final Func<String, ResponseParser<T>> parsers;
    private final String key;

    ApiRequest(Builder<T> builder) {
        this.httpMethod = builder.httpMethod;
        this.path = builder.path;
        // The query holds only the test flag, and all other parameters go through getParameters,
        // so a non-test request has a null query.
        this.query = builder.valvotia.isTest() ? Collections.singletonMap("test", "1") : null;
        // A copy, so puts on the Builder after build do not reach this request.
        this.parameters = new LinkedHashMap<String, String>(builder.parameters);
        this.parsers = builder.parsers;
        // Read once here, so a later change to the client's access key does not reach a request
        // that is already built.
        this.key = builder.valvotia.getAccessKey();
    }

    @Override
    public String getHttpMethod() {
        return httpMethod;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Map<String, String> getQuery() {
        return query;
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public ResponseParser<T> getParser() {
        // The factory runs again on every call, so two executions never share parser state.
        return parsers.apply(key);
    }

    public static class Builder<T> {
        final Valvotia valvotia;
        final String httpMethod;
        final String path;
        final Func<String, ResponseParser<T>> parsers;
        /**
         * Insertion-ordered: names stay in the order first put, and a replaced value keeps its
         * name's place.
         */
        final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();

        /**
         * parsers makes a new parser for each call, from the client's licence key (or null).
         */
        Builder(Valvotia valvotia, String httpMethod, String path, Func<String, ResponseParser<T>> parsers) {
            this.valvotia = valvotia;
            this.httpMethod = httpMethod;
            this.path = path;
            this.parsers = parsers;
        }

        /**
         * Adds every non-null value of the bundle as a parameter, as text; a later value replaces
         * an earlier one of the same name.
         */
        public Builder<T> putAll(Bundle bundle) {
            if (bundle != null) {
                for (String name : bundle.keySet()) {
                    Object value = bundle.get(name);
                    if (value != null) {
                        // Any value type becomes text through String.valueOf; for example, an int
                        // 20 becomes "20".
                        parameters.put(name, String.valueOf(value));
                    }
                }
            }
            return this;
        }

        public Request<T> build() {
            // Each build makes a new ApiRequest, so one Builder can yield several requests whose
            // parameters differ.
            return new Request<T>(valvotia.getClient(), valvotia, new ApiRequest<T>(this), null);
        }
    }
}
