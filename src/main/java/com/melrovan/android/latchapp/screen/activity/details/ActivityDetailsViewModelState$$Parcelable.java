package com.melrovan.android.latchapp.screen.activity.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;
import com.melrovan.android.latchapp.screen.main.widget.recyclerview.RecyclerViewStateHelper;

import creators.ParcelCreator;

import java.util.UUID;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for ActivityDetailsViewModelState; read and write must keep the same field order.
 */
public class ActivityDetailsViewModelState$$Parcelable implements Parcelable, ParcelWrapper<ActivityDetailsViewModelState> {

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState$$Parcelable> CREATOR = new ParcelCreator(9);

	private com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState activityDetailsViewModelState$$0;

	public ActivityDetailsViewModelState$$Parcelable(com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState activityDetailsViewModelState$$2) {
		activityDetailsViewModelState$$0 = activityDetailsViewModelState$$2;
	}

	@SuppressWarnings("CheckStyle")
	public static com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState read(Parcel parcel, IdentityCollection identityMap) {
		// A known handle returns the existing instance so shared references stay shared.
		int handle = parcel.readInt();
		if (identityMap.containsKey(handle)) {
			// A placeholder handle means the object refers to itself before it is fully built.
			if (identityMap.isReserved(handle)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState) identityMap.get(handle);
		}
		// Reserving a placeholder before construction enables loop detection for nested reads.
		final int id = identityMap.reserve();
		com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState activityDetailsViewModelState$$2 = new com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState();
		identityMap.put(id, activityDetailsViewModelState$$2);
		// Order must match write: activity UUID, navigated flag, lock UUID, layout-manager state,
		// initialized flag. Null UUIDs are written and read back as null.
		activityDetailsViewModelState$$2.currentActivityUuid = (UUID) parcel.readSerializable();
		activityDetailsViewModelState$$2.hasNavigatedToCurrentActivityUuid = (parcel.readInt() == 1);
		activityDetailsViewModelState$$2.currentLockUuid = (UUID) parcel.readSerializable();
		// The class loader lets the layout manager's saved state be unparcelled.
		RecyclerViewStateHelper.setLayoutManagerState(activityDetailsViewModelState$$2, parcel.readParcelable(com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState$$Parcelable.class.getClassLoader()));
		BaseViewModelStateFlags.setInitialized(activityDetailsViewModelState$$2, parcel.readInt() == 1);
		identityMap.put(handle, activityDetailsViewModelState$$2);
		return activityDetailsViewModelState$$2;
	}

	/**
	 * A known object writes only its id; otherwise a new id and every field in the order read
	 * expects.
	 */
	public static void write(ActivityDetailsViewModelState activityDetailsViewModelState$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(activityDetailsViewModelState$$2);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(activityDetailsViewModelState$$2));
			parcel.writeSerializable(activityDetailsViewModelState$$2.currentActivityUuid);
			parcel.writeInt(activityDetailsViewModelState$$2.hasNavigatedToCurrentActivityUuid ? 1 : 0);
			parcel.writeSerializable(activityDetailsViewModelState$$2.currentLockUuid);
			parcel.writeParcelable(RecyclerViewStateHelper.getLayoutManagerState(activityDetailsViewModelState$$2), flags);
			parcel.writeInt(BaseViewModelStateFlags.isInitialized(activityDetailsViewModelState$$2) ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A fresh identity map per parcel keeps ids local to this write.
		write(activityDetailsViewModelState$$0, parcel, flags, new IdentityCollection());
	}

	public com.melrovan.android.latchapp.screen.activity.details.ActivityDetailsViewModelState getParcel() {
		return activityDetailsViewModelState$$0;
	}

}
