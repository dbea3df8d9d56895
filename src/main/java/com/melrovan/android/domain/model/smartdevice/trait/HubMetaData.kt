package com.melrovan.android.domain.model.smartdevice.trait

/**
 * @property serialNumber Serial number of the device
 * @property macAddress MAC address of the object
 * @property firmwareVersion Version of the software running on device
 */
data class HubMetaData (
    val serialNumber: String,
    val macAddress : String,
    val firmwareVersion: String

)
