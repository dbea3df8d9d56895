package installation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorsarex.services.installation.domain.repository.PairCameraException
import kotlinx.coroutines.launch
import logging.Log

/**
 * Holds the installation steps for one lock and firmware and walks them. The firmware step comes
 * only with a firmware, the camera step only with a lock to pair the camera with.
 */
class InstallationViewModel(private val cameraPairing: CameraPairing) : ViewModel() {
    var lockUuid: String? = null
        private set
    var firmwareUuid: String? = null
        private set
    var steps: List<InstallationStep> by mutableStateOf(emptyList())
        private set
    var stepIndex: Int by mutableStateOf(0)
        private set
    var failure: String? by mutableStateOf(null)
        private set

    val step: InstallationStep?
        get() = steps.getOrNull(stepIndex)

    /** Sets the steps for this lock and firmware; the activity's recreation keeps the walk. */
    fun start(lockUuid: String?, firmwareUuid: String?) {
        // Steps are never empty once set, so later calls keep the first walk.
        if (steps.isNotEmpty()) return
        this.lockUuid = lockUuid
        this.firmwareUuid = firmwareUuid
        // For example, a firmware and no lock gives MOUNT_LOCK, UPDATE_FIRMWARE, FINISHED.
        steps = listOfNotNull(
            InstallationStep.MOUNT_LOCK,
            firmwareUuid?.let { InstallationStep.UPDATE_FIRMWARE },
            lockUuid?.let { InstallationStep.PAIR_CAMERA },
            InstallationStep.FINISHED,
        )
        Log.info("installation: lock=$lockUuid firmware=$firmwareUuid steps=$steps")
    }

    /** Finishes the current step and goes to the next; the camera step pairs the camera first. */
    fun next() {
        val lock = lockUuid
        // Every other step advances at once; PAIR_CAMERA exists only with a lock.
        if (step != InstallationStep.PAIR_CAMERA || lock == null) {
            advance()
            return
        }
        viewModelScope.launch {
            try {
                pairCamera(lock)
                failure = null
                advance()
            } catch (e: PairCameraException) {
                Log.warn("installation: ${e.message}: ${e.cause}")
                // The step stays put so next() can try again; this message stays until a pairing
                // succeeds.
                failure = e.message
            }
        }
    }

    private suspend fun pairCamera(lockUuid: String) {
        try {
            cameraPairing.pair(lockUuid)
        } catch (e: Exception) {
            // Any exception is wrapped, so next() catches one type and the cause stays attached.
            throw PairCameraException("Pairing the camera with lock $lockUuid failed", e)
        }
    }

    private fun advance() {
        // Stops at the last step, FINISHED; further calls only log again.
        if (stepIndex < steps.size - 1) stepIndex++
        Log.info("installation: step $step")
    }
}
