package com.dorsarex.features.doordetails

import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.melrovan.android.latchapp.R
import theme.AppTheme
import viewmodel.ViewModelFactory

/** Shows the door [lockUuid] names: its name and state, through the activity's [DoorDetailViewModel]. */
@Composable
fun DoorDetailContent(activity: ComponentActivity, viewModelFactory: ViewModelFactory, lockUuid: String) {
    // Keyed on the activity, so recomposition reuses one view model, and ViewModelProvider keeps
    // it across configuration changes.
    val viewModel = remember(activity) {
        ViewModelProvider(activity, viewModelFactory).get(DoorDetailViewModel::class.java)
    }
    // Loads again only when lockUuid changes, not on every recomposition.
    LaunchedEffect(lockUuid) { viewModel.load(lockUuid) }
    AppTheme(isSystemInDarkTheme()) {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.padding(16.dp)) {
                // Reading this Compose state makes the screen recompose when the load finishes and
                // the state changes.
                when (val state = viewModel.state) {
                    DoorDetailState.Loading -> Text(stringResource(R.string.door_details_loading))
                    is DoorDetailState.Shown -> {
                        Text(state.door.name, style = MaterialTheme.typography.h5)
                        Text(stringResource(R.string.door_details_state, state.door.state))
                        Text(state.door.uuid.toString(), style = MaterialTheme.typography.caption)
                    }
                    is DoorDetailState.Missing -> Text(stringResource(R.string.door_details_missing, state.lockUuid))
                }
            }
        }
    }
}
