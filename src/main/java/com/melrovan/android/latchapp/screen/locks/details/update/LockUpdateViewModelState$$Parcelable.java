/*
 * Writes a LockUpdateViewModelState into an Android Parcel and reads it back. writeToParcel passes
 * the wrapped state and a new identity collection to the static write, which emits the instance
 * id, the updateState constant's name, syncing as an int, and then the base flag. read walks the
 * same sequence in the same order. Repeated instances collapse to their id through the shared
 * collection and come back as one object. Because the enum travels by name, renaming a
 * LockUpdateState constant breaks the reading of parcels that were written with the old name.
 */
package com.melrovan.android.latchapp.screen.locks.details.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.domain.model.LockUpdateState;
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LockUpdateViewModelState$$Parcelable implements Parcelable, ParcelWrapper<LockUpdateViewModelState> {
    // Shared creator, selected by type index
    public static final Parcelable.Creator<LockUpdateViewModelState$$Parcelable> CREATOR = new ParcelCreator(16);
    private LockUpdateViewModelState lockUpdateViewModelState$$0;

    public LockUpdateViewModelState getParcel() {
        return getParcel_2();
    }

    public LockUpdateViewModelState getParcel_2() {
        return lockUpdateViewModelState$$0;
    }

    public LockUpdateViewModelState$$Parcelable(LockUpdateViewModelState lockUpdateViewModelState) {
        lockUpdateViewModelState$$0 = lockUpdateViewModelState;
    }

    /**
     * If the id is already known, read returns the cached instance, or throws when that entry is
     * still reserved and mid-build.
     */
    public static LockUpdateViewModelState read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (parcelIdentityMap.containsKey(readInt)) {
            if (parcelIdentityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LockUpdateViewModelState) parcelIdentityMap.get(readInt);
        }
        int reservedId = parcelIdentityMap.reserve();
        LockUpdateViewModelState lockUpdateViewModelState = new LockUpdateViewModelState();
        parcelIdentityMap.put(reservedId, lockUpdateViewModelState);
        // A null string restores a null updateState. Any other string must match a constant's name
        // exactly, because Enum.valueOf throws IllegalArgumentException on an unknown name.
        String readString = parcel.readString();
        lockUpdateViewModelState.updateState = readString == null ? null : LockUpdateState.valueOf(readString);
        // syncing is read after the enum name and before the flag, matching the order that write
        // uses.
        lockUpdateViewModelState.syncing = parcel.readInt() == 1;
        BaseViewModelStateFlags.setFlag(lockUpdateViewModelState, parcel.readInt() == 1);
        parcelIdentityMap.put(readInt, lockUpdateViewModelState);
        return lockUpdateViewModelState;
    }

    public static void write(LockUpdateViewModelState lockUpdateViewModelState, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // -1 means this instance is not yet in the collection; otherwise only its id is written
        // and the fields are skipped.
        int idFromObject = parcelIdentityMap.getKey(lockUpdateViewModelState);
        if (idFromObject != -1) {
            parcel.writeInt(idFromObject);
            return;
        }
        parcel.writeInt(parcelIdentityMap.put(lockUpdateViewModelState));
        // A null updateState is written as a null string, which read maps back to null; READY is
        // written as "READY".
        parcel.writeString(lockUpdateViewModelState.updateState == null ? null : lockUpdateViewModelState.updateState.name());
        parcel.writeInt(lockUpdateViewModelState.syncing ? 1 : 0);
        // For READY, not syncing and the flag clear, the record is the id, "READY", 0, 0.
        parcel.writeInt(BaseViewModelStateFlags.isFlag(lockUpdateViewModelState) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        write(lockUpdateViewModelState$$0, parcel, flag, new IdentityCollection());
    }
}
