package devices

/*
 * The storage entities keep the same enums as the device DTOs, stored by constant name, so an
 * entity is built from a DTO's values and read back into one without a conversion.
 */

typealias DeviceType = devicedto.DeviceType

typealias Manufacturer = dto.Manufacturer

typealias DeviceModel = dto.DeviceModel

typealias ConnectionStatus = devicestatus.ConnectionStatus

typealias ConsentStatus = devicestatus.ConsentStatus

/**
 * A different name for the same enum, so entities take the DTO value unchanged.
 */
typealias UpdateStatus = devicedto.UpdateStatusDto

typealias LogType = dto.LogType
