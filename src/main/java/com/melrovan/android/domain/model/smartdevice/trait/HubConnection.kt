package com.melrovan.android.domain.model.smartdevice.trait

/**
 * @property ethernetConnected Boolean to identify if the device is connected to the network with an ethernet cable.
 * @property wifiConnected Boolean to identify if the device is connected to a wifi network.
 * @property cellularConnected Boolean to identify if the device has an active cellular connection.
 */
data class HubConnection (
    val activeConnection: ActiveConnection,
    val ethernetConnected  : Boolean,
    val wifiConnected : Boolean,
    val cellularConnected : Boolean,
    val accessPointEnabled : Boolean
)
