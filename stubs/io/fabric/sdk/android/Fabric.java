/*
 * Stand-in for the crash-reporting framework's start, with(context, kits): it keeps the kits, logs
 * that it started and reports nowhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    static Object[] kits;

    /**
     * This returns void here; the real Fabric.with returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
        Log.i("Fabric", "Started with " + kits.length + " kit(s); crashes are reported nowhere");
    }
}
