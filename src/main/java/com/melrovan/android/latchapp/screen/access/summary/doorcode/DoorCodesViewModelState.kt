/*
 * Holds door codes, search text, a selected code and a reset switch; defaults on every field allow
 * the no-argument construction its wrapper's read uses.
 */
package com.melrovan.android.latchapp.screen.access.summary.doorcode

import com.melrovan.android.latchapp.screen.base.BaseViewModelState
import doorcodes.DoorCode
import org.parceler.Parcel

@Parcel
data class DoorCodesViewModelState(
    val doorCodes: List<DoorCode> = listOf(),
    val searchText: String? = null,
    val selectedDoorCode: DoorCode? = null,
    val isResetDoorCodeEnabled: Boolean = false
) : BaseViewModelState()
