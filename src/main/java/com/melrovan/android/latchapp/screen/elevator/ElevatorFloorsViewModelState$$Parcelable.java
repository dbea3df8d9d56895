/*
 * Moves an ElevatorFloorsViewModelState into and out of an Android Parcel. writeToParcel hands the
 * wrapped state and a new identity collection to the static write. That method emits the instance
 * id, the serialized lockUuid, showRestricted as an int, and then the base flag. read takes those
 * four values in the same order, so the sequence in the two methods has to stay in step. Repeated
 * instances are reduced to their id through the identity collection and are restored as the same
 * object.
 */
package com.melrovan.android.latchapp.screen.elevator;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import java.util.UUID;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ElevatorFloorsViewModelState$$Parcelable implements Parcelable, ParcelWrapper<ElevatorFloorsViewModelState> {
    // Shared creator, selected by type index
    public static final Parcelable.Creator<ElevatorFloorsViewModelState$$Parcelable> CREATOR = new ParcelCreator(14);
    private ElevatorFloorsViewModelState elevatorFloorsViewModelState$$0;

    public ElevatorFloorsViewModelState getParcel() {
        return getParcel_2();
    }

    public ElevatorFloorsViewModelState getParcel_2() {
        return elevatorFloorsViewModelState$$0;
    }

    public ElevatorFloorsViewModelState$$Parcelable(ElevatorFloorsViewModelState elevatorFloorsViewModelState) {
        elevatorFloorsViewModelState$$0 = elevatorFloorsViewModelState;
    }

    /**
     * The id is read first and checked against the collection; a reserved but unfinished entry
     * signals a construction loop and stops deserialization.
     */
    public static ElevatorFloorsViewModelState read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (parcelIdentityMap.containsKey(readInt)) {
            if (parcelIdentityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ElevatorFloorsViewModelState) parcelIdentityMap.get(readInt);
        }
        int reservedId = parcelIdentityMap.reserve();
        // The constructor's defaults, null and true, are overwritten by the parcel values that
        // follow.
        ElevatorFloorsViewModelState elevatorFloorsViewModelState = new ElevatorFloorsViewModelState();
        parcelIdentityMap.put(reservedId, elevatorFloorsViewModelState);
        elevatorFloorsViewModelState.lockUuid = (UUID) parcel.readSerializable();
        // Booleans travel as ints, so only 1 restores true; a 0 written for hidden restricted
        // floors reads back as false.
        elevatorFloorsViewModelState.showRestricted = parcel.readInt() == 1;
        BaseViewModelStateFlags.setFlag(elevatorFloorsViewModelState, parcel.readInt() == 1);
        parcelIdentityMap.put(readInt, elevatorFloorsViewModelState);
        return elevatorFloorsViewModelState;
    }

    public static void write(ElevatorFloorsViewModelState elevatorFloorsViewModelState, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // -1 marks an instance that is new to this collection; put then assigns and returns its
        // id, which is written before the fields.
        int idFromObject = parcelIdentityMap.getKey(elevatorFloorsViewModelState);
        if (idFromObject != -1) {
            parcel.writeInt(idFromObject);
            return;
        }
        parcel.writeInt(parcelIdentityMap.put(elevatorFloorsViewModelState));
        parcel.writeSerializable(elevatorFloorsViewModelState.lockUuid);
        // With showRestricted false and the flag set, the tail of the record is 0 followed by 1.
        parcel.writeInt(elevatorFloorsViewModelState.showRestricted ? 1 : 0);
        parcel.writeInt(BaseViewModelStateFlags.isFlag(elevatorFloorsViewModelState) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        write(elevatorFloorsViewModelState$$0, parcel, flag, new IdentityCollection());
    }
}
