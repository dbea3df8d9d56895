/*
 * Builds the hub domain models from a Trait by reading named entries from its states. Each entry
 * goes through nullSafeParse with a TypeToken subclass that fixes the target type. The four
 * extension functions share no state, so they can be called in any order. If states is null, or
 * get returns null for a key, the matching !! throws NullPointerException before any model is
 * built.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import grpc.Trait
import java.util.UUID

/**
 * The members are extension functions on Trait, so callers need this object in scope to call them.
 */
object HubTraitMapper {

    /**
     * Reads five connection entries and passes them to HubConnection in constructor order, with
     * activeConnection first.
     */
    fun Trait.toHubConnection(): HubConnection {
        // with makes every get call below read from states.
        with(states!!) {
            // Keys are matched exactly by name, so a renamed key on the sending side makes get
            // return null and the !! throw.
            val hubActiveConnection: ActiveConnection = HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("activeConnection")!!)

            // The three link flags are read separately, and nothing here checks that they agree
            // with activeConnection.
            val ethernetConnected: Boolean = HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("ethernetConnected")!!)

            val wifiConnected: Boolean = HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure3()
                .nullSafeParse(get("wifiConnected")!!)

            val cellularConnected: Boolean = HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure4()
                .nullSafeParse(get("cellularConnected")!!)

            val accessPointEnabled: Boolean = HubTraitMapperToHubConnectionInlinedFromJsonOrNullClosure5()
                .nullSafeParse(get("accessPointEnabled")!!)

            return HubConnection(hubActiveConnection, ethernetConnected, wifiConnected, cellularConnected, accessPointEnabled)
        }
    }
    /**
     * Same pattern as above: the three String entries feed HubMetaData in the order serialNumber,
     * macAddress, firmwareVersion.
     */
    fun Trait.toHubMetaData(): HubMetaData {
        with(states!!) {
            val serialNumber: String = HubTraitMapperToHubMetaDataInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("serialNumber")!!)

            val macAddress: String = HubTraitMapperToHubMetaDataInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("macAddress")!!)


            val firmwareVersion: String = HubTraitMapperToHubMetaDataInlinedFromJsonOrNullClosure3()
                .nullSafeParse(get("firmwareVersion")!!)

            return HubMetaData(serialNumber, macAddress, firmwareVersion)
        }
    }


    /**
     * The key is spelled hubUUID, while the resulting field is hubUuid, and the parse target is
     * java.util.UUID.
     */
    fun Trait.toHubPair(): HubPair {
        with(states!!) {
            val hubUuid: UUID = HubTraitMapperToHubPairInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("hubUUID")!!)

            val hubDeviceId: String = HubTraitMapperToHubPairInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("hubDeviceId")!!)

            val isPaired: Boolean = HubTraitMapperToHubPairInlinedFromJsonOrNullClosure3()
                .nullSafeParse(get("isPaired")!!)


            return HubPair(hubUuid, hubDeviceId, isPaired)
        }
    }

    /**
     * level is parsed as a Float, and no percent range check is made here.
     */
    fun Trait.toHubPower(): HubPower {
        with(states!!) {
            val powerType: HubPowerType = HubTraitMapperToHubPowerInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("powerType")!!)

            val level: Float = HubTraitMapperToHubPowerInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("level")!!)

            return HubPower(powerType, level)
        }
    }
}
