// Stand-in for Crashlytics' CrashlyticsCore, an outside SDK that can't be had here (see the class comment).
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for CrashlyticsCore (com.crashlytics.android.core): only the disabled flag its
 * Builder sets.
 */
public class CrashlyticsCore extends Kit {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
