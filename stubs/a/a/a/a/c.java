/* Stand-in for Fabric (not served here): accepts the kits and reports nothing. */
package a.a.a.a;

import android.content.Context;

public class c {
    /** Starts the kits; nothing is started or sent here. */
    public static void a(Context context, Object... kits) {
    }
}
