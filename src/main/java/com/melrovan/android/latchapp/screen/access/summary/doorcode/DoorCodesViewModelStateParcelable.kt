package com.melrovan.android.latchapp.screen.access.summary.doorcode

import Hv.H_2
import android.os.Parcel
import android.os.Parcelable
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags
import creators.ParcelCreator
import doorcodes.DoorCode
import org.parceler.ParcelerRuntimeException
import px.a_2

/**
 * Parcelable wrapper for DoorCodesViewModelState; the field order in write must match read
 * exactly.
 */
class `DoorCodesViewModelState$$Parcelable`(
    private val doorCodesViewModelState: DoorCodesViewModelState
) : Parcelable {

    val parcel: Any
        get() = state

    val state: DoorCodesViewModelState
        get() = doorCodesViewModelState

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(doorCodesViewModelState, dest, flags, a_2())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<`DoorCodesViewModelState$$Parcelable`> = ParcelCreator(8) as Parcelable.Creator<`DoorCodesViewModelState$$Parcelable`>

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): DoorCodesViewModelState {
            val id = parcel.readInt()

            // A known id returns the instance already read, or throws if that instance is still
            // being built.
            if (identityMap.a(id)) {
                return if (identityMap.d(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.a.get(id) as DoorCodesViewModelState
                }
            } else {
                // Reserve an id before the fields are read, so a nested reference back to this instance is detected as a loop
                val reservation = identityMap.e(a_2.b)
                // Built from defaults, then each field is overwritten by reflection in write
                // order.
                val `object` = DoorCodesViewModelState()
                identityMap.f(reservation, `object`)
                // The selected code is read first because write emits it first, not in declaration
                // order.
                H_2.B0(DoorCodesViewModelState::class.java, `object`, "selectedDoorCode", parcel.readParcelable<DoorCode>(`DoorCodesViewModelState$$Parcelable`::class.java.classLoader))
                H_2.B0(DoorCodesViewModelState::class.java, `object`, "searchText", parcel.readString())
                // -1 marks a null list, so null and empty stay distinct.
                var `doorCodes$size` = parcel.readInt()
                H_2.B0(DoorCodesViewModelState::class.java, `object`, "doorCodes", if (`doorCodes$size` < 0) null else `doorCodes$size`.let {
                    val output: ArrayList<DoorCode?> = ArrayList<DoorCode?>(`doorCodes$size`)
                    var n = 0
                    while (n < `doorCodes$size`) {
                        // Elements are read as plain Parcelable and cast, so an element of another
                        // type fails with a cast error.
                        val readParcelable = parcel.readParcelable<Parcelable>(`DoorCodesViewModelState$$Parcelable`::class.java.getClassLoader())
                        output.add(readParcelable as DoorCode?);
                        ++n;
                    }
                    output;
                })
                H_2.B0(DoorCodesViewModelState::class.java, `object`, "isResetDoorCodeEnabled", parcel.readInt() == 1)
                // The base-state flag comes last in both read and write.
                BaseViewModelStateFlags.setFlag(`object`, parcel.readInt() == 1)
                // Stores the finished instance under its stream id so later references resolve to
                // it.
                identityMap.f(id, `object`)
                return `object`
            }
        }

        @JvmStatic
        fun write(`object`: DoorCodesViewModelState, dest: Parcel, parcelFlags: Int, identityMap: a_2) {
            val id = identityMap.c(`object`)
            // An instance already written in this parcel is emitted as its id only.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The new id precedes the fields so read can reserve it before reading nested
                // values.
                dest.writeInt(identityMap.e(`object`))
                dest.writeParcelable(H_2.m0(DoorCodesViewModelState::class.java, `object`, "selectedDoorCode") as Parcelable?, parcelFlags)
                dest.writeString(H_2.m0(DoorCodesViewModelState::class.java, `object`, "searchText") as String?)
                if (H_2.m0(DoorCodesViewModelState::class.java, `object`, "doorCodes") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((H_2.m0(DoorCodesViewModelState::class.java, `object`, "doorCodes") as List<*>).size)
                    for (doorCode in H_2.m0(DoorCodesViewModelState::class.java, `object`, "doorCodes") as List<DoorCode>) {
                        dest.writeParcelable(doorCode, parcelFlags)
                    }
                }
                dest.writeInt(if (H_2.m0(DoorCodesViewModelState::class.java, `object`, "isResetDoorCodeEnabled") as Boolean) 1 else 0)
                dest.writeInt(if (BaseViewModelStateFlags.isFlagSet(`object`)) 1 else 0)
            }
        }
    }
}
