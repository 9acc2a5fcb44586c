// Stand-in for Fabric, an outside SDK that can't be had here (see the class comment).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric): with() keeps the kits it is handed for the
 * process. Nothing is sent anywhere.
 */
public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    /**
     * The kits are kept but never started, unlike Fabric, which initializes them.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
        }
        return singleton;
    }
}
