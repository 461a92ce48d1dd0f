// Stand-in for Google Mobile Ads' AdSize (ad service, not served): a banner size; the stand-in
// banner shows nothing, so it keeps no dimensions.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
