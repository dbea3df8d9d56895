package com.melrovan.android.latchapp.screen.access.add;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for AccessTypesViewModelState; read and write must keep the same field order.
 */
public class AccessTypesViewModelState$$Parcelable implements Parcelable, ParcelWrapper<AccessTypesViewModelState> {

	@SuppressWarnings("UnusedDeclaration")
	public static final Parcelable.Creator<com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState$$Parcelable> CREATOR = new ParcelCreator(4);

	private com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState accessTypesViewModelState$$0;

	public AccessTypesViewModelState$$Parcelable(com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState accessTypesViewModelState$$2) {
		accessTypesViewModelState$$0 = accessTypesViewModelState$$2;
	}

	@SuppressWarnings("CheckStyle")
	public static com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState read(Parcel parcel, IdentityCollection identityMap) {
		// A handle already in the map returns the existing instance, keeping shared references
		// shared.
		int handle = parcel.readInt();
		if (identityMap.containsKey(handle)) {
			// A handle still marked as in progress means a self-reference during construction,
			// which cannot be rebuilt.
			if (identityMap.isReserved(handle)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState) identityMap.get(handle);
		}
		// Reserving a placeholder id before construction marks this object as in progress for loop
		// detection.
		final int id = identityMap.reserve();
		com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState accessTypesViewModelState$$2 = new com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState();
		identityMap.put(id, accessTypesViewModelState$$2);
		// Only field: the initialized flag, stored as 1 or 0.
		BaseViewModelStateFlags.setInitialized(accessTypesViewModelState$$2, parcel.readInt() == 1);
		identityMap.put(handle, accessTypesViewModelState$$2);
		return accessTypesViewModelState$$2;
	}

	/**
	 * A known object writes just its id; a new one writes a fresh id and then the flag.
	 */
	public static void write(AccessTypesViewModelState accessTypesViewModelState$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(accessTypesViewModelState$$2);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(accessTypesViewModelState$$2));
			parcel.writeInt(BaseViewModelStateFlags.isInitialized(accessTypesViewModelState$$2) ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(accessTypesViewModelState$$0, parcel, flags, new IdentityCollection());
	}

	public com.melrovan.android.latchapp.screen.access.add.AccessTypesViewModelState getParcel() {
		return accessTypesViewModelState$$0;
	}

}
