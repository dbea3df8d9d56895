/*
 * Hosts the installation flow in Compose. onCreate reads optional lock and firmware UUID strings
 * from the intent and passes them, with the installation view model, to InstallationNavigation
 * inside AppTheme.
 */
package com.dorsarex.features.installation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import installation.InstallationViewModel
import theme.AppTheme

@AndroidEntryPoint
class InstallationActivity : Hilt_InstallationActivity() {
    lateinit var installationViewModel: InstallationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either extra may be null, and unlike the door details screen nothing stops here on a
        // missing value, so nulls reach the navigation as they are.
        val lockUuidString = intent.getStringExtra("lockUuid")
        val firmwareUuid = intent.getStringExtra("firmwareUuid")

        setContent {
            renderInstallationScreen(
                viewModel = installationViewModel,
                lockUuidString = lockUuidString,
                firmwareUuid = firmwareUuid,
            )
        }
    }

    /**
     * The view model comes in as a parameter, so this composable does not read the activity field
     * itself.
     */
    @Composable
    fun renderInstallationScreen(
        viewModel: InstallationViewModel,
        lockUuidString: String?,
        firmwareUuid: String?,
    ) {
        AppTheme(false) {
            InstallationNavigation(
                viewModel,
                lockUuidString,
                firmwareUuid,
            )
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
