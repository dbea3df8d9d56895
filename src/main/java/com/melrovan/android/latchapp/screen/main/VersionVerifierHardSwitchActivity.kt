/*
 * Shows a blocking update dialog. On a fresh start it builds a HardSwitchDialog from string
 * resources and shows it, and whenever that dialog attaches, including after the activity is
 * recreated, it gives the dialog a HardSwitchListener bound to this activity.
 */
package com.melrovan.android.latchapp.screen.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melrovan.android.latchapp.R
import dagger.hilt.android.AndroidEntryPoint
import screens.BaseActivity

@AndroidEntryPoint
class VersionVerifierHardSwitchActivity : BaseActivity(2) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipping this on restored state avoids a second dialog, since the fragment manager
        // recreates the shown one itself.
        if (savedInstanceState == null) with(supportFragmentManager.beginTransaction()) {
            HardSwitchDialog
                .newInstance(
                    title = getString(R.string.update_available_title),
                    body = getString(R.string.hard_switch_update_body),
                    buttonText = getString(R.string.hard_switch_button_text)
                ).apply {
                    show(this@with, "dialog.hard_switch")
                }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment !is HardSwitchDialog) return
        // The listener is set here rather than at creation, so a restored dialog also gets it.
        fragment.listener = HardSwitchListener(this)
    }
}
