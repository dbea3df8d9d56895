package devicedto

import devicestatus.ConnectionStatus
import devicestatus.ConsentStatus
import dto.DeviceModel
import dto.Manufacturer
import grpc.Trait
import java.util.UUID

/**
 * One smart device as the data layer hands it to the domain mappers; traits keep their states as
 * JSON text keyed by the API's parameter names.
 */
data class SmartDeviceDto(
    val uuid: UUID,
    val spaceUuid: UUID,
    val name: String,
    val type: DeviceType,
    val manufacturer: Manufacturer,
    val model: DeviceModel,
    val connectionStatus: ConnectionStatus,
    val isRestricted: Boolean,
    val consentStatus: ConsentStatus,
    val updateStatus: UpdateStatusDto,
    val traits: Collection<Trait>,
)
