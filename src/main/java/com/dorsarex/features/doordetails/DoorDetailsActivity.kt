/*
 * Shows the details of one door in Compose, for a UUID string read from the launching intent and
 * passed with the injected view model factory to DoorDetailContent.
 */
package com.dorsarex.features.doordetails

import android.os.Bundle
import androidx.activity.compose.setContent
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import viewmodel.ViewModelFactory

@AndroidEntryPoint
class DoorDetailsActivity : Hilt_DoorDetailsActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, onCreate returns before setContent, so the activity shows no
        // content.
        val lockUuidString = intent.getStringExtra(DOOR_DETAIL_UUID_KEY) ?: return

        setContent {
            DoorDetailContent(this, viewModelFactory, lockUuidString)
        }
    }

    companion object {
        private const val DOOR_DETAIL_UUID_KEY = "door_detail_uuid_key"
    }
}
