/*
 * Wraps a DoorAccessSummaryViewState so it can travel in an Android Parcel, writing and reading
 * its fields in one fixed order. writeToParcel passes the wrapped state to write with a fresh
 * IdentityCollection, and read rebuilds a state from a Parcel using whatever collection it is
 * given. Both directions start with an int id from the identity collection, so an instance already
 * written is sent again only as its id and is restored as the same object. The Parcel holds no
 * field names, so any field added, removed or reordered in write needs the same change in read.
 */
package com.melrovan.android.latchapp.screen.access.summary

import android.os.Parcel
import android.os.Parcelable
import com.melrovan.android.domain.model.DoorCodeAccessType
import com.melrovan.android.domain.model.ServiceProvider
import com.melrovan.android.latchapp.screen.access.add.GuestAccess
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags
import creators.ParcelCreator
import java.io.Serializable
import java.util.UUID
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Holds one state instance. Parcelable lets Android carry the wrapper, and ParcelWrapper lets
 * Parceler-aware code unwrap it through getParcel.
 */
class `DoorAccessSummaryViewState$$Parcelable`(
    private val doorAccessSummaryViewState: DoorAccessSummaryViewState
) : Parcelable, ParcelWrapper<DoorAccessSummaryViewState> {

    override fun getParcel(): DoorAccessSummaryViewState
        = state

    /**
     * Returns the wrapped instance itself, the same object that getParcel hands out.
     */
    val state: DoorAccessSummaryViewState
        get() = doorAccessSummaryViewState

    /**
     * The returned bitmask has no flags set, so the content is not marked as holding file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each call starts a new IdentityCollection, so shared instances are only tracked within this
     * one write. The flags are passed down to the nested writeParcelable calls for
     * guestAccessList.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(doorAccessSummaryViewState, dest, flags, IdentityCollection())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<`DoorAccessSummaryViewState$$Parcelable`> = ParcelCreator(6) as Parcelable.Creator<`DoorAccessSummaryViewState$$Parcelable`>

        /**
         * Rebuilds a state from the Parcel's current position and must consume exactly what write
         * produced. If the id is already in identityMap, a finished instance is returned as is. If
         * that id is still only reserved, the instance refers to itself from inside its own
         * fields, and reading stops with ParcelerRuntimeException.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): DoorAccessSummaryViewState {
            val id = parcel.readInt()

            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<Any>(id) as DoorAccessSummaryViewState
                }
            } else {
                // Reserve an id before the fields are read, so a nested reference back to this instance is detected as a loop
                val reservation = identityMap.reserve()
                // Starts from a default instance and then overwrites each field by name through
                // InjectionUtil. A field renamed in DoorAccessSummaryViewState therefore fails
                // here at run time, not at compile time.
                val `object` = DoorAccessSummaryViewState()
                identityMap.put(reservation, `object`)
                // Fields are read in exactly the order write emits them, from note through
                // serviceProviderType, followed by the base flag.
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "note", parcel.readString())
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "endDate", parcel.readSerializable() as LocalDate?)
                // Each collection is prefixed by its size, with -1 standing for null. A size of -1
                // gives null, 0 gives an empty HashSet, and 2 reads two serialized UUIDs. The set
                // comes back as a HashSet whatever Set type was written.
                val `latchBuildingsUuids$size` = parcel.readInt()
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "latchBuildingsUuids", if (`latchBuildingsUuids$size` < 0) null else `latchBuildingsUuids$size`.let {
                    val output = HashSet<UUID?>(`latchBuildingsUuids$size`)
                    var n = 0
                    while (n < `latchBuildingsUuids$size`) {
                        val readObject = parcel.readSerializable() as UUID?
                        output.add(readObject)
                        n++
                    }
                    output
                } )
                // Booleans travel as ints, and only 1 reads as true; any other value becomes
                // false.
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "isNew", parcel.readInt() == 1)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "guestEmail", parcel.readString())
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "endDateTime", parcel.readSerializable() as LocalDateTime?)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "guestName", parcel.readString())
                // Enums travel as their name string, and a null string stays null. A name that
                // DoorCodeAccessType does not have makes valueOf throw IllegalArgumentException.
                val `accessType$value` = parcel.readString()
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "accessType", if (`accessType$value` == null) null else DoorCodeAccessType.valueOf(`accessType$value`))
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "dateTimeHasChanged", parcel.readInt() == 1)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "startDateTime", parcel.readSerializable() as LocalDateTime?)
                // Same size-prefixed scheme as latchBuildingsUuids, read into its own HashSet.
                val `originalLatchDeviceUuids$size` = parcel.readInt()
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "originalLatchDeviceUuids", if (`originalLatchDeviceUuids$size` < 0) null else `originalLatchDeviceUuids$size`.let {
                    val output = HashSet<UUID?>(`originalLatchDeviceUuids$size`)
                    var n = 0
                    while (n < `originalLatchDeviceUuids$size`) {
                        val readObject = parcel.readSerializable() as UUID?
                        output.add(readObject)
                        n++
                    }
                    output
                } )
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "invitationUuid", parcel.readSerializable() as UUID?)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "isEditAccessState", parcel.readInt() == 1)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "guestPhone", parcel.readString())
                val `latchDeviceUuids$size` = parcel.readInt()
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "latchDeviceUuids", if (`latchDeviceUuids$size` < 0) null else `latchDeviceUuids$size`.let {
                    val output = HashSet<UUID?>(`latchDeviceUuids$size`)
                    var n = 0
                    while (n < `latchDeviceUuids$size`) {
                        val readObject = parcel.readSerializable() as UUID?
                        output.add(readObject)
                        n++
                    }
                    output
                } )
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "zoneId", parcel.readSerializable() as ZoneId?)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "doorListHasChanged", parcel.readInt() == 1)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "startTime", parcel.readSerializable() as LocalTime?)
                val `guestAccessList$size` = parcel.readInt()
                // The size prefix works as for the sets, but entries go into an ArrayList, so
                // their order and any duplicates are kept.
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "guestAccessList", if (`guestAccessList$size` < 0) null else `guestAccessList$size`.let {
                    val output = ArrayList<GuestAccess?>(`guestAccessList$size`)
                    var n = 0
                    while (n < `guestAccessList$size`) {
                        // Each GuestAccess is looked up with this class's class loader, mirroring
                        // writeParcelable in write.
                        val readObject = parcel.readParcelable<GuestAccess>(`DoorAccessSummaryViewState$$Parcelable`::class.java.classLoader)
                        output.add(readObject);
                        ++n
                    }
                    output;
                })
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "endTime", parcel.readSerializable() as LocalTime?)
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "startDate", parcel.readSerializable() as LocalDate?)
                val `serviceProviderType$value` = parcel.readString()
                // Same name-based restore as accessType; an unknown ServiceProvider name throws
                // from valueOf.
                InjectionUtil.setField(DoorAccessSummaryViewState::class.java, `object`, "serviceProviderType", if (`serviceProviderType$value` == null) null else ServiceProvider.valueOf(`serviceProviderType$value`))
                // The last int restores the flag held by BaseViewModelStateFlags, read after all
                // own fields to match write.
                BaseViewModelStateFlags.setFlag(`object`, parcel.readInt() == 1)
                // Registers the finished object under the id read from the Parcel, so later
                // references to that id resolve to this same instance instead of being read again.
                identityMap.put(id, `object`)
                return `object`
            }
        }

        /**
         * Writes the state's fields in the order read expects. An object already in identityMap is
         * written as just its id. Otherwise put assigns a new id, which is written first, followed
         * by every field.
         */
        @JvmStatic
        fun write(`object`: DoorAccessSummaryViewState, dest: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(`object`)
            // A key of -1 from getKey means the object has not been written yet through this
            // collection.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(`object`))
                dest.writeString(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "note") as String?)
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "endDate") as Serializable?)
                // A null set is written as -1. Otherwise its size goes first, then each UUID as a
                // Serializable, so an empty set writes only 0.
                if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchBuildingsUuids") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchBuildingsUuids") as Set<*>).size)
                    for (uuid in InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchBuildingsUuids") as Set<UUID>) {
                        dest.writeSerializable(uuid)
                    }
                }
                // Written as 1 or 0 to match the == 1 check in read.
                dest.writeInt(if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "isNew") as Boolean) 1 else 0)
                dest.writeString(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestEmail") as String?)
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "endDateTime") as Serializable?)
                dest.writeString(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestName") as String?)
                // The enum is written by its name and null as a null string, so read can tell the
                // two apart.
                val accessType = InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "accessType") as DoorCodeAccessType?
                if (accessType == null) {
                    dest.writeString(null)
                } else {
                    dest.writeString(accessType.name)
                }
                dest.writeInt(if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "dateTimeHasChanged") as Boolean) 1 else 0)
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "startDateTime") as Serializable?)
                if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "originalLatchDeviceUuids") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "originalLatchDeviceUuids") as Set<*>).size)
                    for (uuid in InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "originalLatchDeviceUuids") as Set<UUID>) {
                        dest.writeSerializable(uuid)
                    }
                }
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "invitationUuid") as Serializable?)
                dest.writeInt(if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "isEditAccessState") as Boolean) 1 else 0)
                dest.writeString(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestPhone") as String?)
                if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchDeviceUuids") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchDeviceUuids") as Set<*>).size)
                    for (uuid in InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "latchDeviceUuids") as Set<UUID>) {
                        dest.writeSerializable(uuid)
                    }
                }
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "zoneId") as Serializable?)
                dest.writeInt(if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "doorListHasChanged") as Boolean) 1 else 0)
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "startTime") as Serializable?)
                if (InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestAccessList") == null) {
                    dest.writeInt(-1)
                } else {
                    // The size is written first, then each GuestAccess with writeParcelable, which
                    // also records its class so readParcelable can rebuild it.
                    dest.writeInt((InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestAccessList") as List<*>).size)
                    for (guestAccess in InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "guestAccessList") as List<GuestAccess>) {
                        dest.writeParcelable(guestAccess, parcelFlags)
                    }
                }
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "endTime") as Serializable?)
                dest.writeSerializable(InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "startDate") as Serializable?)
                val serviceProvider = InjectionUtil.getField(Any::class.java, DoorAccessSummaryViewState::class.java, `object`, "serviceProviderType") as ServiceProvider?
                if (serviceProvider == null) {
                    dest.writeString(null)
                } else {
                    dest.writeString(serviceProvider.name)
                }
                // Written last, matching the final readInt in read.
                dest.writeInt(if (BaseViewModelStateFlags.isFlagSet(`object`)) 1 else 0)
            }
        }
    }
}
