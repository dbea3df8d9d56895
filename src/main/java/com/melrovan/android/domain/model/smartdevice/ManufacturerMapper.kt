/*
 * Matches a DTO manufacturer by name; unmatched names become UNKNOWN.
 */
package com.melrovan.android.domain.model.smartdevice

object ManufacturerMapper {
    fun dto.Manufacturer.toManufacturer(): Manufacturer = try {
        Manufacturer.valueOf(name)
    } catch (e: IllegalArgumentException) {
        Manufacturer.UNKNOWN
    }
}
