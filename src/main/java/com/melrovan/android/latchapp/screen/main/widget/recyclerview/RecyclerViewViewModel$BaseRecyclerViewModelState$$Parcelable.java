/*
 * Carries a RecyclerViewViewModel$BaseRecyclerViewModelState through an Android Parcel: first the
 * saved layout manager state as a nested Parcelable, then the base state flag as an int. write()
 * and read() share an IdentityCollection, so an instance seen again within one pass is recorded as
 * just its key. writeToParcel always begins with a new, empty collection.
 */
package com.melrovan.android.latchapp.screen.main.widget.recyclerview;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable implements Parcelable, ParcelWrapper<RecyclerViewViewModel$BaseRecyclerViewModelState> {
  public static final Parcelable.Creator<RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable> CREATOR = new ParcelCreator(20);
  private RecyclerViewViewModel$BaseRecyclerViewModelState baseRecyclerViewModelState$$0;

  public RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable(RecyclerViewViewModel$BaseRecyclerViewModelState baseRecyclerViewModelState$$2) {
    baseRecyclerViewModelState$$0 = baseRecyclerViewModelState$$2;
  }

  /**
   * Returns the instance already stored for the incoming key. If that key is only reserved,
   * construction is still under way, so the method throws instead of handing back a half-built
   * object.
   */
  public static RecyclerViewViewModel$BaseRecyclerViewModelState read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RecyclerViewViewModel$BaseRecyclerViewModelState) identityMap.get(identity);
    }
    // The new object is put under a reserved key first, and under the parcel's identity only after
    // its fields are filled.
    int key = identityMap.reserve();
    RecyclerViewViewModel$BaseRecyclerViewModelState recyclerViewViewModel$BaseRecyclerViewModelState = new RecyclerViewViewModel$BaseRecyclerViewModelState();
    identityMap.put(key, recyclerViewViewModel$BaseRecyclerViewModelState);
    // readParcelable uses this class's loader to resolve the nested state's class. The result is
    // null when null was written.
    recyclerViewViewModel$BaseRecyclerViewModelState.savedLayoutManagerState = parcel.readParcelable(RecyclerViewViewModel$BaseRecyclerViewModelState$$Parcelable.class.getClassLoader());
    BaseViewModelStateFlags.setFlag(recyclerViewViewModel$BaseRecyclerViewModelState, parcel.readInt() == 1);
    identityMap.put(identity, recyclerViewViewModel$BaseRecyclerViewModelState);
    return recyclerViewViewModel$BaseRecyclerViewModelState;
  }

  public int describeContents() {
    return 0;
  }

  public RecyclerViewViewModel$BaseRecyclerViewModelState getParcel() {
    return getState();
  }

  public RecyclerViewViewModel$BaseRecyclerViewModelState getState() {
    return baseRecyclerViewModelState$$0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(baseRecyclerViewModelState$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(RecyclerViewViewModel$BaseRecyclerViewModelState recyclerViewViewModel$BaseRecyclerViewModelState, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(recyclerViewViewModel$BaseRecyclerViewModelState);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(recyclerViewViewModel$BaseRecyclerViewModelState));
      // The layout manager state goes first and the flag second, matching read(). The flags
      // argument is passed on to the nested Parcelable.
      parcel.writeParcelable(recyclerViewViewModel$BaseRecyclerViewModelState.savedLayoutManagerState, flags);
      parcel.writeInt(BaseViewModelStateFlags.getFlag(recyclerViewViewModel$BaseRecyclerViewModelState) ? 1 : 0);
    }
  }

}
