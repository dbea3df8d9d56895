/*
 * Lists the device models the app recognises and parcels each one as its constant name, which is
 * restored with valueOf.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcel
import android.os.Parcelable

enum class Model : Parcelable {
    ECOBEE_PRO_WITH_VOICE,
    ECOBEE_THREE_LITE,
    HONEYWELL_T5_T6,
    HONEYWELL_T9_T10,
    JASCO_PADDLE_SWITCH,
    JASCO_DIMMER_SWITCH,
    LATCH_HUB_MODEL_1,
    LATCH_LEAK_MODEL_1,
    NEST_PLACEHOLDER_MODEL,
    YS7903_UC,
    YS1603_UC,
    UNKNOWN,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Model> = Creator()
    }

    class Creator : Parcelable.Creator<Model> {
        override fun createFromParcel(parcel: Parcel): Model {
            // Restoring depends only on the name, so reordering constants is harmless, but a
            // parcelled name with no matching constant throws IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Model?> {
            return arrayOfNulls(size)
        }
    }
}
