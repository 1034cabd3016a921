/*
 * Stand-in for the crash-reporting core and its Builder, whose disabled flag build() passes on.
 * It holds the flag and reports nowhere.
 */
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    final boolean disabled;

    public CrashlyticsCore() {
        this(false);
    }

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static final class Builder {
        public boolean disabled;

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
