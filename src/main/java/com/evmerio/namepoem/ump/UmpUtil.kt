package com.evmerio.namepoem.ump

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.ump.ConsentInformation

/**
 * Gathers consent, then sets the consent status (the SDK's code, or 111 when gathering failed) and
 * whether privacy options are required. The flow keeps nothing in sharedPreferences: the caller
 * records consent itself.
 */
fun gatherConsent(activity: Activity, manager: GoogleMobileAdsConsentManager, sharedPreferences: SharedPreferences) {
    manager.gatherConsent(activity) { error ->
        if (error != null) {
            Log.e("UMP", "consent gathering failed: " + error.errorCode + " " + error.message)
        }
        manager.consentStatus.value = if (error == null) manager.consentInformation.consentStatus else 111
        manager.isPrivacyOptionRequiredLiveData.value = manager.consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }
}

/** Shows the privacy options form, and the error's message when it fails. */
fun showprivacyform(activity: Activity, manager: GoogleMobileAdsConsentManager) {
    manager.showPrivacyOptionsForm(activity) { error ->
        if (error != null) {
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
        }
    }
}
