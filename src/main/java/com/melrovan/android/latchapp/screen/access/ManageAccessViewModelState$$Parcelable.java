package com.melrovan.android.latchapp.screen.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for ManageAccessViewModelState; read and write must keep the same field order.
 */
public class ManageAccessViewModelState$$Parcelable implements Parcelable, ParcelWrapper<ManageAccessViewModelState> {

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState$$Parcelable> CREATOR = new ParcelCreator(3);

	private com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState manageAccessViewModelState$$0;

	public ManageAccessViewModelState$$Parcelable(com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState manageAccessViewModelState$$2) {
		manageAccessViewModelState$$0 = manageAccessViewModelState$$2;
	}

	@SuppressWarnings("CheckStyle")
	public static com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState read(Parcel parcel, IdentityCollection identityMap) {
		int handle = parcel.readInt();
		if (identityMap.containsKey(handle)) {
			// A handle still holding its placeholder means the object is referenced while being
			// built, which cannot be resolved.
			if (identityMap.isReserved(handle)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState) identityMap.get(handle);
		}
		// A placeholder is reserved before construction so nested reads see this object as in
		// progress.
		final int id = identityMap.reserve();
		com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState manageAccessViewModelState$$2 = new com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState();
		identityMap.put(id, manageAccessViewModelState$$2);
		// Order must match write: networkAvailable, then the initialized flag, each as 1 or 0.
		manageAccessViewModelState$$2.networkAvailable = (parcel.readInt() == 1);
		BaseViewModelStateFlags.setInitialized(manageAccessViewModelState$$2, parcel.readInt() == 1);
		identityMap.put(handle, manageAccessViewModelState$$2);
		return manageAccessViewModelState$$2;
	}

	/**
	 * An object already in the map writes only its id; otherwise a new id is followed by its
	 * fields.
	 */
	public static void write(ManageAccessViewModelState manageAccessViewModelState$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(manageAccessViewModelState$$2);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(manageAccessViewModelState$$2));
			parcel.writeInt(manageAccessViewModelState$$2.networkAvailable ? 1 : 0);
			parcel.writeInt(BaseViewModelStateFlags.isInitialized(manageAccessViewModelState$$2) ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A fresh identity map per parcel keeps ids local to this write.
		write(manageAccessViewModelState$$0, parcel, flags, new IdentityCollection());
	}

	public com.melrovan.android.latchapp.screen.access.ManageAccessViewModelState getParcel() {
		return manageAccessViewModelState$$0;
	}

}
