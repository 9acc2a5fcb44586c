/*
 * Holds one cached thread pool for the whole SDK, created when the class is first used.
 */
package com.valvotia.android.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's own background threads, used when a caller gives no executor.
 */
final class Self {

    /**
     * A cached pool of daemon threads, so pending API calls never keep the process alive.
     */
    static final Executor EXECUTOR = newExecutor();

    private Self() {
    }

    private static ExecutorService newExecutor() {
        // One counter per pool; it is an AtomicInteger because the pool may create threads
        // concurrently, giving the names Valvotia-1, Valvotia-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        // A cached pool creates threads on demand and ends those left idle past its keep-alive
        // time, so with no calls in flight it eventually holds no threads.
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Valvotia-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
