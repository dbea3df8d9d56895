/*
 * Wraps a DoorCodesViewModelState for travel in an Android Parcel, using the same scheme as the
 * door access summary wrapper. Each instance is prefixed by an identity id, and an instance seen
 * again is written only as that id. write emits selectedDoorCode, searchText, doorCodes,
 * isResetDoorCodeEnabled and then the base flag, and read must consume them in exactly that order.
 */
package com.melrovan.android.latchapp.screen.access.summary.doorcode

import android.os.Parcel
import android.os.Parcelable
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags
import creators.ParcelCreator
import doorcodes.DoorCode
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DoorCodesViewModelState$$Parcelable`(
    private val doorCodesViewModelState: DoorCodesViewModelState
) : Parcelable, ParcelWrapper<DoorCodesViewModelState> {

    override fun getParcel(): DoorCodesViewModelState
        = state

    val state: DoorCodesViewModelState
        get() = doorCodesViewModelState

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A fresh IdentityCollection per call means shared instances are only detected within this
     * single write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(doorCodesViewModelState, dest, flags, IdentityCollection())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<`DoorCodesViewModelState$$Parcelable`> = ParcelCreator(8) as Parcelable.Creator<`DoorCodesViewModelState$$Parcelable`>

        /**
         * Either returns an instance already seen under the same id or builds a new one. An id
         * that is still reserved signals a self-reference and throws.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): DoorCodesViewModelState {
            val id = parcel.readInt()

            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<Any>(id) as DoorCodesViewModelState
                }
            } else {
                // Reserve an id before the fields are read, so a nested reference back to this instance is detected as a loop
                val reservation = identityMap.reserve()
                // Relies on the data class defaults to construct the instance, then overwrites
                // each field by name through InjectionUtil.
                val `object` = DoorCodesViewModelState()
                identityMap.put(reservation, `object`)
                // selectedDoorCode was written with writeParcelable, so a null value reads back as
                // null, and DoorCode is found through this class's loader.
                InjectionUtil.setField(DoorCodesViewModelState::class.java, `object`, "selectedDoorCode", parcel.readParcelable<DoorCode>(`DoorCodesViewModelState$$Parcelable`::class.java.classLoader))
                InjectionUtil.setField(DoorCodesViewModelState::class.java, `object`, "searchText", parcel.readString())
                // A size of -1 restores doorCodes as null, not the empty list that the data class
                // default gives. A size of 3 reads three entries into an ArrayList.
                var `doorCodes$size` = parcel.readInt()
                InjectionUtil.setField(DoorCodesViewModelState::class.java, `object`, "doorCodes", if (`doorCodes$size` < 0) null else `doorCodes$size`.let {
                    val output: ArrayList<DoorCode?> = ArrayList<DoorCode?>(`doorCodes$size`)
                    var n = 0
                    while (n < `doorCodes$size`) {
                        // Each entry is read as a plain Parcelable and then cast, so an entry of
                        // another Parcelable type fails here with ClassCastException.
                        val readParcelable = parcel.readParcelable<Parcelable>(`DoorCodesViewModelState$$Parcelable`::class.java.getClassLoader())
                        output.add(readParcelable as DoorCode?);
                        ++n;
                    }
                    output;
                })
                InjectionUtil.setField(DoorCodesViewModelState::class.java, `object`, "isResetDoorCodeEnabled", parcel.readInt() == 1)
                // The base flag is read last, matching write.
                BaseViewModelStateFlags.setFlag(`object`, parcel.readInt() == 1)
                // Registers the instance under the id from the Parcel, so later references to it
                // reuse this object.
                identityMap.put(id, `object`)
                return `object`
            }
        }

        /**
         * A known object is written as its id only. Otherwise the id returned by put goes first,
         * then the fields in read's order.
         */
        @JvmStatic
        fun write(`object`: DoorCodesViewModelState, dest: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(`object`))
                // parcelFlags is passed on so the nested DoorCode writes see the same flags the
                // caller gave.
                dest.writeParcelable(InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "selectedDoorCode") as Parcelable?, parcelFlags)
                dest.writeString(InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "searchText") as String?)
                if (InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "doorCodes") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "doorCodes") as List<*>).size)
                    for (doorCode in InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "doorCodes") as List<DoorCode>) {
                        dest.writeParcelable(doorCode, parcelFlags)
                    }
                }
                // Written as 1 or 0, and read treats only 1 as true.
                dest.writeInt(if (InjectionUtil.getField(Any::class.java, DoorCodesViewModelState::class.java, `object`, "isResetDoorCodeEnabled") as Boolean) 1 else 0)
                dest.writeInt(if (BaseViewModelStateFlags.isFlagSet(`object`)) 1 else 0)
            }
        }
    }
}
