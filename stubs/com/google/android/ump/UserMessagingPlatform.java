// Stand-in for the User Messaging Platform consent SDK's entry point: acts for a user who must give
// consent; the consent form records consent and both forms end with no error. Showing the privacy
// options form writes one line to the log under the tag "UserMessagingPlatform". The state lives with
// the application context.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {

    static Context app;
    static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        if (app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.consentStatus == 2) {
            info.consentStatus = 3;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("UserMessagingPlatform", "showPrivacyOptionsForm");
        listener.onConsentFormDismissed(null);
    }
}
