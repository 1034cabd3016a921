/*
 * Stand-in for the crash-reporting framework's start, a(context, kits): it keeps the kits, logs
 * that it started and reports nowhere.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public final class c {
    static Object[] kits;

    public static void a(Context context, Object... kits) {
        c.kits = kits;
        Log.i("Fabric", "Started with " + kits.length + " kit(s); crashes are reported nowhere");
    }
}
