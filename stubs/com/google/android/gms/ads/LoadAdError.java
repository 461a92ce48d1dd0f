// Stand-in for Google Mobile Ads' LoadAdError (ad service, not served): the stand-in only fails
// when there is no network.
package com.google.android.gms.ads;

public class LoadAdError {

    @Override
    public String toString() {
        return "Network error";
    }
}
