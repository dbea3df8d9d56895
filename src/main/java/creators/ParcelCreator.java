package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.access.summary.DoorAccessSummaryViewState$$Parcelable;
import com.melrovan.android.latchapp.screen.access.summary.doorcode.DoorCodesViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.activity.doors.DoorsViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.activity.list.ActivityListViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.elevator.ElevatorFloorsViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.locks.details.access.LockAccessTimeViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.locks.details.update.LockUpdateViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.main.MainHomeViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.main.widget.recyclerview.RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable;
import com.melrovan.android.latchapp.screen.settings.unlock.UnlockSettingsViewModelState$$Parcelable;

import org.parceler.IdentityCollection;

/**
 * The CREATOR of every Parceler wrapper, one class that the index given at construction selects
 * the wrapper by: each reads its state with a fresh identity collection and wraps it.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Only the indices in the switches are valid. Any other index is accepted here and throws only
     * when a parcel is read or an array is made.
     */
    private final int index;

    public ParcelCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Each read gets its own IdentityCollection, so the object references it resolves while
        // reading one parcel don't carry over into the next read.
        switch (index) {
            case 3:
                // The static read rebuilds the state from the parcel; the constructor wraps it, so
                // the result is Parcelable again.
                return new ManageAccessViewModelState$$Parcelable(ManageAccessViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 4:
                return new AccessTypesViewModelState$$Parcelable(AccessTypesViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 6:
                return new DoorAccessSummaryViewState$$Parcelable(DoorAccessSummaryViewState$$Parcelable.read(parcel, new IdentityCollection()));
            case 8:
                return new DoorCodesViewModelState$$Parcelable(DoorCodesViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 9:
                return new ActivityDetailsViewModelState$$Parcelable(ActivityDetailsViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 10:
                return new DoorsViewModelState$$Parcelable(DoorsViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 11:
                return new ActivityListViewModelState$$Parcelable(ActivityListViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 14:
                return new ElevatorFloorsViewModelState$$Parcelable(ElevatorFloorsViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 15:
                return new LockAccessTimeViewModelState$$Parcelable(LockAccessTimeViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 16:
                return new LockUpdateViewModelState$$Parcelable(LockUpdateViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 18:
                return new MainHomeViewModelState$$Parcelable(MainHomeViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 20:
                // The wrapper of a nested state class keeps the $ of the nesting in its name.
                return new RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable(RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            case 21:
                return new UnlockSettingsViewModelState$$Parcelable(UnlockSettingsViewModelState$$Parcelable.read(parcel, new IdentityCollection()));
            default:
                // A wrong index surfaces here, at read time, and not when the creator is built.
                throw new IllegalStateException("No Parcelable wrapper at index " + index);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Has to match createFromParcel index for index: the array's element type must be the
        // wrapper that the same index creates.
        switch (index) {
            case 3:
                return new ManageAccessViewModelState$$Parcelable[size];
            case 4:
                return new AccessTypesViewModelState$$Parcelable[size];
            case 6:
                return new DoorAccessSummaryViewState$$Parcelable[size];
            case 8:
                return new DoorCodesViewModelState$$Parcelable[size];
            case 9:
                return new ActivityDetailsViewModelState$$Parcelable[size];
            case 10:
                return new DoorsViewModelState$$Parcelable[size];
            case 11:
                return new ActivityListViewModelState$$Parcelable[size];
            case 14:
                return new ElevatorFloorsViewModelState$$Parcelable[size];
            case 15:
                return new LockAccessTimeViewModelState$$Parcelable[size];
            case 16:
                return new LockUpdateViewModelState$$Parcelable[size];
            case 18:
                return new MainHomeViewModelState$$Parcelable[size];
            case 20:
                return new RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable[size];
            case 21:
                return new UnlockSettingsViewModelState$$Parcelable[size];
            default:
                // An unknown index fails here the same way it fails in createFromParcel.
                throw new IllegalStateException("No Parcelable wrapper at index " + index);
        }
    }

}
