package com.melrovan.android.latchapp.screen.main

import android.content.Intent
import android.net.Uri

/** The forced-update dialog's button: opens the app's page in the store, where it is updated. */
class HardSwitchListener(private val activity: VersionVerifierHardSwitchActivity) {
    fun onButtonClicked() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
    }
}
