/*
 * Binds the queue manager and cache manager services as soon as it is constructed, and keeps their
 * local service objects while connected. Both bindings use BIND_AUTO_CREATE, so the services are
 * created if needed. The fields are filled asynchronously in onServiceConnected and cleared on
 * disconnect. enqueue and setEnabled forward to the queue service, and unbindServices releases
 * both bindings.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.service.cache.CacheManagerService;
import jp.co.raldero.android.aniutaap.service.cache.CacheService;
import jp.co.raldero.android.aniutaap.service.queue.QueueCallback;
import jp.co.raldero.android.aniutaap.service.queue.QueueManagerService;

public class ServiceBinder
{
    private final Context context;
    private QueueCallback queueService;
    private final ServiceConnection queueConnection;
    private CacheService cacheService;
    private final ServiceConnection cacheConnection;

    public ServiceBinder(Context context) {
        this.context = context;

        queueConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder)
            {
                DebugLog.log("CacheManager.onServiceConnected()");
                // The cast holds only when the bound service returns a QueueBinder from the same
                // process; any other binder type throws ClassCastException.
                final QueueManagerService.QueueBinder queueBinder = (QueueManagerService.QueueBinder) binder;
                queueService = queueBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
                DebugLog.log("CacheManager.onServiceDisconnected()");
                // Cleared until the service connects again.
                queueService = null;
            }
        };
        context.bindService(new Intent(context, QueueManagerService.class), queueConnection, Context.BIND_AUTO_CREATE);

        cacheConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder)
            {
                final CacheManagerService.LocalBinder localBinder = (CacheManagerService.LocalBinder) binder;
                cacheService = localBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
                cacheService = null;
            }
        };
        context.bindService(new Intent(context, CacheManagerService.class), cacheConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindServices() {
        // Android throws IllegalArgumentException when unbinding a connection that is not bound,
        // so this pairs with one construction.
        context.unbindService(queueConnection);
        context.unbindService(cacheConnection);
    }

    public void enqueue(String path) {
        // Needs queueService, which is set only after onServiceConnected has run; before that, the
        // field is null.
        queueService.removeRequest(path);
    }

    public void setEnabled(boolean set) {
        queueService.setEnabled(set);
    }
}
