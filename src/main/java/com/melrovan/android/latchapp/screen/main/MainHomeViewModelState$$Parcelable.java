/*
 * Carries a MainHomeViewModelState through an Android Parcel by writing its two booleans and the
 * base state flag as ints. The static write() and read() methods share an IdentityCollection that
 * records each instance already handled. An object met a second time in one pass is stored only as
 * its key. writeToParcel starts each write with a new, empty collection.
 */
package com.melrovan.android.latchapp.screen.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class MainHomeViewModelState$$Parcelable implements Parcelable, ParcelWrapper<MainHomeViewModelState> {
  public static final Parcelable.Creator<MainHomeViewModelState$$Parcelable> CREATOR = new ParcelCreator(18);
  private MainHomeViewModelState mainHomeViewModelState$$0;

  public MainHomeViewModelState$$Parcelable(MainHomeViewModelState mainHomeViewModelState$$2) {
    mainHomeViewModelState$$0 = mainHomeViewModelState$$2;
  }

  /**
   * Reads the identity key first. A key already present returns the stored instance, unless that
   * key is only reserved, which means the object is still being built.
   */
  public static MainHomeViewModelState read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MainHomeViewModelState) identityMap.get(identity);
    }
    // The new instance is stored under a reserved key before its fields are read, and stored again
    // under the parcel's identity once it is filled.
    int key = identityMap.reserve();
    MainHomeViewModelState mainHomeViewModelState = new MainHomeViewModelState();
    identityMap.put(key, mainHomeViewModelState);
    // Fields must be read in exactly the order write() emits them. Only the value 1 reads as true.
    mainHomeViewModelState.cancelIsVisible = parcel.readInt() == 1;
    mainHomeViewModelState.networkAvailable = parcel.readInt() == 1;
    BaseViewModelStateFlags.setFlag(mainHomeViewModelState, parcel.readInt() == 1);
    identityMap.put(identity, mainHomeViewModelState);
    return mainHomeViewModelState;
  }

  public int describeContents() {
    return 0;
  }

  public MainHomeViewModelState getParcel() {
    return getState();
  }

  public MainHomeViewModelState getState() {
    return mainHomeViewModelState$$0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(mainHomeViewModelState$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(MainHomeViewModelState mainHomeViewModelState, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet in the collection, and only then are the fields
    // written after the new key. For example, cancelIsVisible true, networkAvailable false and
    // flag false write 1, 0, 0.
    int identity = identityMap.getKey(mainHomeViewModelState);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(mainHomeViewModelState));
      parcel.writeInt(mainHomeViewModelState.cancelIsVisible ? 1 : 0);
      parcel.writeInt(mainHomeViewModelState.networkAvailable ? 1 : 0);
      parcel.writeInt(BaseViewModelStateFlags.getFlag(mainHomeViewModelState) ? 1 : 0);
    }
  }

}
