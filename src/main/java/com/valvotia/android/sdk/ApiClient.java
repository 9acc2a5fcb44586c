/*
 * Sends API calls over HTTP and turns each step's failure into its own exception type. execute
 * builds a Request from the context and method, runs the request interceptors, performs the call,
 * runs the response interceptors, checks the status, parses the body with the method's parser and
 * closes the response. executeAsync runs that same execute inside a FutureTask on an executor and
 * reports the outcome through a Callback. The interceptor lists, proxy, timeouts and base URL
 * belong to the client and are read by every call.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ApiClient {
    private final String baseUrl;
    private Proxy proxy;
    private int connectTimeout;
    private int readTimeout;
    private List<Interceptor<Request>> requestInterceptors;
    private List<Interceptor<Response>> responseInterceptors;

    /**
     * Both timeouts start at 20000 and the proxy at null; buildCall copies these and baseUrl into
     * every Request it builds.
     */
    public ApiClient(String baseUrl) {
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
        this.requestInterceptors = new ArrayList<>();
        this.responseInterceptors = new ArrayList<>();
        this.baseUrl = baseUrl;
    }

    /**
     * Parser I/O errors are rethrown as ResponseParseException with the same message and cause, so
     * a parse failure is reported apart from a ConnectionException raised by performCall.
     */
    private static <T> T parseResponse(Response response, ResponseParser<T> parser) throws ResponseParseException {
        Object result;
        try {
            result = response.parse(parser);
        } catch (IOException e) {
            throw new ResponseParseException(e.getMessage(), e);
        }

        return (T) result;
    }

    /**
     * Runs execute on the executor. The callback fires from done(), on whichever thread completes
     * or cancels the task.
     */
    private <T> Future<T> submit(final ApiContext context, final ApiMethod<T> method, Executor executor, final Callback<T> callback) {
        Callable callable = new Callable<T>() {
            @Override
            public T call() throws Exception {
                return ApiClient.this.execute(context, method);
            }
        };
        FutureTask task = new FutureTask<T>(callable) {
            @Override
            public void done() {
                // get() cannot block here because done() runs only once the task has finished or
                // been cancelled.
                if(callback != null) {
                    try {
                        callback.onSuccess(this.get());
                    } catch (CancellationException | InterruptedException e) {
                        callback.onCancelled();
                    } catch (ExecutionException e) {
                        // ExecutionException carries whatever execute threw; an IOException cause
                        // is passed on as is, and any other cause is wrapped in a new IOException.
                        callback.onFailure(e.getCause() instanceof IOException ? (IOException)e.getCause() : new IOException(e.getCause()));
                    } catch (IOException e) {
                        callback.onFailure(e);
                    }
                }

            }
        };
        // executeAsync always passes null, so async calls run on Self.EXECUTOR.
        if(executor == null) {
            executor = Self.EXECUTOR;
        }

        executor.execute(task);
        // The caller can cancel the returned task, which triggers done() and then onCancelled.
        return task;
    }

    /**
     * Interceptors run in list order and act on the same Request object. The first one that throws
     * stops the chain: an IOException passes through unchanged and any other exception is wrapped
     * in IOException.
     */
    private void interceptRequest(Request request) throws IOException {
        Iterator<Interceptor<Request>> iterator = this.requestInterceptors.iterator();

        while(iterator.hasNext()) {
            Interceptor<Request> interceptor = iterator.next();

            try {
                interceptor.intercept(request);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

    }

    /**
     * Runs before checkResponse, so response interceptors also see responses with a non-success
     * status.
     */
    private void interceptResponse(Response response) throws IOException {
        Iterator<Interceptor<Response>> iterator = this.responseInterceptors.iterator();

        while(iterator.hasNext()) {
            Interceptor<Response> interceptor = iterator.next();

            try {
                interceptor.intercept(response);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

    }

    /**
     * Defaults are set first, then the context's customizer and then the method's, so the method's
     * customizer sees the builder after the context's changes.
     */
    private <T> Request buildCall(ApiContext context, ApiMethod<T> method) {
        Checks.notNull(context);
        Checks.notNull(method);
        Request.Builder builder = new Request.Builder().applicationId(context.getApplicationId()).accessKey(context.getAccessKey())
                .httpMethod(method.getHttpMethod()).path(method.getPath()).query(method.getQuery())
                .body(method.getBody(), method.getContentType()).parameters(method.getParameters())
                .format(ResponseFormat.DEFAULT).locale(Locale.getDefault()).baseUrl(this.baseUrl).proxy(this.proxy)
                .connectTimeout(this.connectTimeout).readTimeout(this.readTimeout);
        if(context instanceof RequestCustomizer) {
            ((RequestCustomizer)context).customize(builder);
        }

        if(method instanceof RequestCustomizer) {
            ((RequestCustomizer)method).customize(builder);
        }

        return builder.build();
    }

    private static Response performCall(Request request) throws ConnectionException {
        Object response;
        try {
            response = request.execute();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        }

        return (Response)response;
    }

    private static void checkResponse(Response response) throws HttpStatusException {
        if(!response.isSuccessful()) {
            String body = null;

            try {
                body = response.readBody();
            } catch (Throwable e) {
                // the body is optional for the error
            }

            // The body is null when reading it failed, so the status code and message still reach
            // the caller.
            throw new HttpStatusException(response.getStatusCode(), response.getStatusMessage(), body);
        }
    }

    public <T> T execute(ApiContext context, ApiMethod<T> method) throws IOException {
        Request request = this.buildCall(context, method);
        // Request interceptors run outside the try, so a failure there needs no close because no
        // response exists yet.
        this.interceptRequest(request);
        Response response = null;

        Object result;
        try {
            response = performCall(request);
            this.interceptResponse(response);
            checkResponse(response);
            result = parseResponse(response, method.getParser());
        } finally {
            if(response != null) {
                response.close();
            }

        }

        return (T) result;
    }

    public <T> Future<T> executeAsync(ApiContext context, ApiMethod<T> method, Callback<T> callback) {
        return this.submit(context, method, null, callback);
    }
}
