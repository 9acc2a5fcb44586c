// Stand-in for GCM's InstanceID, an outside SDK that can't be had here (see the class comment).
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for GCM's InstanceID (com.google.android.gms.iid): no registration server exists, so
 * the token is made on this device, one per sender and scope for the life of the process.
 */
public class InstanceID {
    private static InstanceID instance;

    private final String id = UUID.randomUUID().toString();

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        return UUID.nameUUIDFromBytes((id + "/" + authorizedEntity + "/" + scope).getBytes("UTF-8")).toString();
    }
}
