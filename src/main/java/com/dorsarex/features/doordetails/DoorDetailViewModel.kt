package com.dorsarex.features.doordetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.launch
import logging.Log

/** What the door details screen shows: the door while it loads, once found, or that there is none. */
sealed class DoorDetailState {
    object Loading : DoorDetailState()
    data class Shown(val door: DoorDetail) : DoorDetailState()
    data class Missing(val lockUuid: String) : DoorDetailState()
}

/** Looks up the door the screen was opened for. */
class DoorDetailViewModel(private val doorLookup: DoorLookup) : ViewModel() {
    /**
     * Starts as Loading and changes only in load, on the main thread that viewModelScope runs on.
     */
    var state: DoorDetailState by mutableStateOf(DoorDetailState.Loading)
        private set

    fun load(lockUuid: String) {
        viewModelScope.launch {
            // A malformed id yields null instead of throwing, so it ends as Missing with no lookup
            // made.
            val uuid = runCatching { UUID.fromString(lockUuid) }.getOrNull()
            val door = uuid?.let { doorLookup.door(it) }
            if (door == null) Log.warn("door details: no door with id $lockUuid")
            state = if (door != null) DoorDetailState.Shown(door) else DoorDetailState.Missing(lockUuid)
        }
    }
}
