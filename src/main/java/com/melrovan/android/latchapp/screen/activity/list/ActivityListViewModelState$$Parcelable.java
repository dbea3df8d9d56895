/*
 * Carries an ActivityListViewModelState across an Android Parcel and rebuilds it on the other
 * side. writeToParcel starts each write with a fresh identity collection and delegates to the
 * static write. read reverses that record: the instance id, the serialized lockUuid, then the base
 * flag as 1 or 0. Through the shared identity collection, an instance that has already been seen
 * is written as its id alone and read back as the same object. Any field added to the state must
 * be written and read at the same position in both methods.
 */
package com.melrovan.android.latchapp.screen.activity.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import java.util.UUID;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ActivityListViewModelState$$Parcelable implements Parcelable, ParcelWrapper<ActivityListViewModelState> {
    // Shared creator, selected by type index
    public static final Parcelable.Creator<ActivityListViewModelState$$Parcelable> CREATOR = new ParcelCreator(11);
    private ActivityListViewModelState activityListViewModelState$$0;

    public ActivityListViewModelState getParcel() {
        return getParcel_2();
    }

    public ActivityListViewModelState getParcel_2() {
        return activityListViewModelState$$0;
    }

    public ActivityListViewModelState$$Parcelable(ActivityListViewModelState activityListViewModelState) {
        activityListViewModelState$$0 = activityListViewModelState;
    }

    /**
     * A known, completed id returns the cached instance. A known id that is still reserved means
     * the object refers back to itself during building, so read throws.
     */
    public static ActivityListViewModelState read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        int readInt = parcel.readInt();
        if (parcelIdentityMap.containsKey(readInt)) {
            if (parcelIdentityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ActivityListViewModelState) parcelIdentityMap.get(readInt);
        }
        // The reservation comes before the field reads so that nested lookups can detect a cycle;
        // the real id is bound only after every field has been read.
        int reservedId = parcelIdentityMap.reserve();
        ActivityListViewModelState activityListViewModelState = new ActivityListViewModelState();
        parcelIdentityMap.put(reservedId, activityListViewModelState);
        // lockUuid goes through Java serialization rather than a string and is cast back to UUID;
        // a null written on the other side reads back as null.
        activityListViewModelState.lockUuid = (UUID) parcel.readSerializable();
        BaseViewModelStateFlags.setFlag(activityListViewModelState, parcel.readInt() == 1);
        parcelIdentityMap.put(readInt, activityListViewModelState);
        return activityListViewModelState;
    }

    public static void write(ActivityListViewModelState activityListViewModelState, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // A non-negative key means this instance is already in the parcel, so only its id is
        // written and the field writes are skipped.
        int idFromObject = parcelIdentityMap.getKey(activityListViewModelState);
        if (idFromObject != -1) {
            parcel.writeInt(idFromObject);
            return;
        }
        parcel.writeInt(parcelIdentityMap.put(activityListViewModelState));
        parcel.writeSerializable(activityListViewModelState.lockUuid);
        // The flag is written last, which matches read taking it after lockUuid.
        parcel.writeInt(BaseViewModelStateFlags.isFlag(activityListViewModelState) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Because the collection is new on every call, back-references only span a single
        // writeToParcel.
        write(activityListViewModelState$$0, parcel, flag, new IdentityCollection());
    }
}
