// Stand-in for Fabric (io.fabric.sdk.android), which starts the crash-reporting kits: there is no
// service to start here, so the kits are accepted and left idle.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
