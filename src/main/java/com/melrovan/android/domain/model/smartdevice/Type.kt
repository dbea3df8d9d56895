/*
 * Lists the device kinds the app distinguishes and lets them travel in a Parcel by constant name.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcel
import android.os.Parcelable

enum class Type : Parcelable {
    UNKNOWN,
    HUB,
    LEAK_DETECTOR,
    LIGHT,
    THERMOSTAT,
    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Type> {
        override fun createFromParcel(parcel: Parcel): Type {
            val name = parcel.readString()
            // A name that matches no constant makes this throw, so renaming a constant breaks
            // parcels that were written before the rename.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<Type?> {
            return arrayOfNulls(size)
        }
    }
}
