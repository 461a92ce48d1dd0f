// Stand-in for Google Mobile Ads' InitializationStatus (ad service, not served): carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
