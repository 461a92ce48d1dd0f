// Stand-in for the ironSource mediation SDK's IronSource (ad service, not served): the lifecycle
// calls do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
