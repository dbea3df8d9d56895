package com.melrovan.android.domain.model.smartdevice.trait

import java.util.UUID

/**
 * @property isPaired Boolean to identify if the device is paired.
 */
data class HubPair (
    val hubUuid: UUID,
    val hubDeviceId : String,
    val isPaired: Boolean

)
