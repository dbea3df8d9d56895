package com.dorsarex.features.installation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrovan.android.latchapp.R
import installation.InstallationStep
import installation.InstallationViewModel

/** Walks the installation steps that [viewModel] holds for this lock and firmware, one screen a step. */
@Composable
fun InstallationNavigation(viewModel: InstallationViewModel, lockUuidString: String?, firmwareUuid: String?) {
    // Keyed on the view model, so start runs once per view model. A later change of the ids does
    // not start it again.
    LaunchedEffect(viewModel) { viewModel.start(lockUuidString, firmwareUuid) }
    // Nothing is drawn until the view model has a step.
    val step = viewModel.step ?: return
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            // stepIndex counts from zero while the text counts from one: index 0 of 4 steps passes
            // 1 and 4.
            Text(stringResource(R.string.installation_step_count, viewModel.stepIndex + 1, viewModel.steps.size))
            Spacer(Modifier.height(8.dp))
            when (step) {
                // Without a lock id, this step shows the no-lock text instead.
                InstallationStep.MOUNT_LOCK -> StepText(
                    R.string.installation_mount_lock_title,
                    viewModel.lockUuid?.let { stringResource(R.string.installation_mount_lock_body, it) }
                        ?: stringResource(R.string.installation_mount_lock_no_lock),
                )
                InstallationStep.UPDATE_FIRMWARE -> StepText(
                    R.string.installation_update_firmware_title,
                    stringResource(R.string.installation_update_firmware_body, viewModel.firmwareUuid.orEmpty()),
                )
                InstallationStep.PAIR_CAMERA -> StepText(
                    R.string.installation_pair_camera_title,
                    stringResource(R.string.installation_pair_camera_body, viewModel.lockUuid.orEmpty()),
                )
                InstallationStep.FINISHED -> StepText(
                    R.string.installation_finished_title,
                    stringResource(R.string.installation_finished_body),
                )
            }
            // A failure is shown under the step, while the step itself stays on screen.
            viewModel.failure?.let { Text(it, color = MaterialTheme.colors.error) }
            // The last step has no Next button, so this screen can't move past FINISHED.
            if (step != InstallationStep.FINISHED) {
                Spacer(Modifier.height(16.dp))
                Button(onClick = viewModel::next) { Text(stringResource(R.string.installation_next)) }
            }
        }
    }
}

@Composable
private fun StepText(title: Int, body: String) {
    Text(stringResource(title), style = MaterialTheme.typography.h6)
    Text(body)
}
