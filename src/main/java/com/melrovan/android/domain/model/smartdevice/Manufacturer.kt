/*
 * Lists the known device makers and makes the enum Parcelable. Each value is written as its
 * constant name and read back with valueOf.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcel
import android.os.Parcelable

enum class Manufacturer : Parcelable {
    UNKNOWN,
    ECOBEE,
    GOOGLE,
    HONEYWELL,
    LATCH,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Manufacturer> = Creator()
    }

    class Creator : Parcelable.Creator<Manufacturer> {
        override fun createFromParcel(parcel: Parcel): Manufacturer {
            // Throws NullPointerException on a null string and IllegalArgumentException on a name
            // that no constant has.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Manufacturer?> {
            return arrayOfNulls(size)
        }
    }
}
