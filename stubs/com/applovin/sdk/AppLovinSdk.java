// Stand-in for the AppLovin SDK's AppLovinSdk (ad service, not served): initializing does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
