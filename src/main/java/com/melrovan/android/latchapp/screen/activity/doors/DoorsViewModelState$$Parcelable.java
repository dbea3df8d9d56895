/*
 * Wraps a DoorsViewModelState so it can pass through an Android Parcel, and rebuilds it on the
 * other side. writeToParcel gives the wrapped state and a fresh identity collection to the static
 * write, and read consumes what write produced. Both methods use that collection to turn a
 * repeated instance into a bare integer back-reference, so an object written twice comes back as
 * one shared object. Each record is the instance id, then searchText, then the base flag as 1 or
 * 0, and read must take these in exactly that order.
 */
package com.melrovan.android.latchapp.screen.activity.doors;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DoorsViewModelState$$Parcelable implements Parcelable, ParcelWrapper<DoorsViewModelState> {
    // Shared creator, selected by type index
    public static final Parcelable.Creator<DoorsViewModelState$$Parcelable> CREATOR = new ParcelCreator(10);
    private DoorsViewModelState doorsViewModelState$$0;

    public DoorsViewModelState getParcel() {
        return getParcel_2();
    }

    public DoorsViewModelState getParcel_2() {
        return doorsViewModelState$$0;
    }

    public DoorsViewModelState$$Parcelable(DoorsViewModelState doorsViewModelState) {
        doorsViewModelState$$0 = doorsViewModelState;
    }

    /**
     * If the leading id is already known, read returns that existing instance instead of building
     * a new one. An id that is only reserved belongs to an object still under construction, so
     * meeting it again means a cycle, and read refuses it.
     */
    public static DoorsViewModelState read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (parcelIdentityMap.containsKey(readInt)) {
            if (parcelIdentityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoorsViewModelState) parcelIdentityMap.get(readInt);
        }
        // The new object is held under a reserved slot while its fields are read, and is stored
        // under the written id only once it is complete.
        int reservedId = parcelIdentityMap.reserve();
        DoorsViewModelState doorsViewModelState = new DoorsViewModelState();
        parcelIdentityMap.put(reservedId, doorsViewModelState);
        doorsViewModelState.searchText = parcel.readString();
        // Only the value 1 restores the flag as set; any other int reads as cleared.
        BaseViewModelStateFlags.setFlag(doorsViewModelState, parcel.readInt() == 1);
        parcelIdentityMap.put(readInt, doorsViewModelState);
        return doorsViewModelState;
    }

    public static void write(DoorsViewModelState doorsViewModelState, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // getKey yields -1 for an instance not yet written into this collection; an instance that
        // was already written is emitted as its id alone, with no fields.
        int idFromObject = parcelIdentityMap.getKey(doorsViewModelState);
        if (idFromObject != -1) {
            parcel.writeInt(idFromObject);
            return;
        }
        parcel.writeInt(parcelIdentityMap.put(doorsViewModelState));
        // For searchText "lobby" with the flag set, a first write leaves the id, then "lobby",
        // then 1.
        parcel.writeString(doorsViewModelState.searchText);
        parcel.writeInt(BaseViewModelStateFlags.isFlag(doorsViewModelState) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        write(doorsViewModelState$$0, parcel, flag, new IdentityCollection());
    }
}
