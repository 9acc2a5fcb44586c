// Stand-in for Fabric's Kit, an outside SDK that can't be had here (see the class comment).
package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), the base of the kits that Fabric.with starts.
 */
public abstract class Kit {
}
