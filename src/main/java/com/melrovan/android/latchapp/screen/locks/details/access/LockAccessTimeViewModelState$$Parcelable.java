/*
 * Parcels a LockAccessTimeViewModelState, which adds no fields of its own, so each record is just
 * the instance id and the base flag. writeToParcel gives the wrapped state and a fresh identity
 * collection to the static write; read rebuilds the state from that same two-int sequence. An
 * instance that has already been written appears only as its id and is restored as the same
 * object.
 */
package com.melrovan.android.latchapp.screen.locks.details.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LockAccessTimeViewModelState$$Parcelable implements Parcelable, ParcelWrapper<LockAccessTimeViewModelState> {
    // Shared creator, selected by type index
    public static final Parcelable.Creator<LockAccessTimeViewModelState$$Parcelable> CREATOR = new ParcelCreator(15);
    private LockAccessTimeViewModelState lockAccessTimeViewModelState$$0;

    public LockAccessTimeViewModelState getParcel() {
        return getParcel_2();
    }

    public LockAccessTimeViewModelState getParcel_2() {
        return lockAccessTimeViewModelState$$0;
    }

    public LockAccessTimeViewModelState$$Parcelable(LockAccessTimeViewModelState lockAccessTimeViewModelState) {
        lockAccessTimeViewModelState$$0 = lockAccessTimeViewModelState;
    }

    /**
     * When the id is already complete in the collection, the earlier object is returned. When it
     * is still only reserved, read throws, because rebuilding it would loop.
     */
    public static LockAccessTimeViewModelState read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (parcelIdentityMap.containsKey(readInt)) {
            if (parcelIdentityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LockAccessTimeViewModelState) parcelIdentityMap.get(readInt);
        }
        // The placeholder reservation lets a nested read of this same id be recognised as a cycle
        // before the object is finished.
        int reservedId = parcelIdentityMap.reserve();
        LockAccessTimeViewModelState lockAccessTimeViewModelState = new LockAccessTimeViewModelState();
        parcelIdentityMap.put(reservedId, lockAccessTimeViewModelState);
        // Only 1 sets the flag again; a 0 or any other int leaves it cleared.
        BaseViewModelStateFlags.setFlag(lockAccessTimeViewModelState, parcel.readInt() == 1);
        parcelIdentityMap.put(readInt, lockAccessTimeViewModelState);
        return lockAccessTimeViewModelState;
    }

    public static void write(LockAccessTimeViewModelState lockAccessTimeViewModelState, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // An instance seen before in this write is emitted as its id alone; a new one is assigned
        // an id by put.
        int idFromObject = parcelIdentityMap.getKey(lockAccessTimeViewModelState);
        if (idFromObject != -1) {
            parcel.writeInt(idFromObject);
            return;
        }
        parcel.writeInt(parcelIdentityMap.put(lockAccessTimeViewModelState));
        // For a new state with the flag set, the parcel receives the assigned id and then 1.
        parcel.writeInt(BaseViewModelStateFlags.isFlag(lockAccessTimeViewModelState) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The collection is new on each call, so ids are not shared between separate writeToParcel
        // calls.
        write(lockAccessTimeViewModelState$$0, parcel, flag, new IdentityCollection());
    }
}
