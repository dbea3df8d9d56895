/*
 * Carries an UnlockSettingsViewModelState through an Android Parcel: four booleans as 1 or 0, the
 * proximity sensitivity as a plain int, and then the base state flag. write() and read() share an
 * IdentityCollection, so an instance repeated within one pass is written only as its key.
 * writeToParcel starts each pass with an empty collection.
 */
package com.melrovan.android.latchapp.screen.settings.unlock;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;

import creators.ParcelCreator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UnlockSettingsViewModelState$$Parcelable implements Parcelable, ParcelWrapper<UnlockSettingsViewModelState> {
  public static final Parcelable.Creator<UnlockSettingsViewModelState$$Parcelable> CREATOR = new ParcelCreator(21);
  private UnlockSettingsViewModelState unlockSettingsViewModelState$$0;

  public UnlockSettingsViewModelState$$Parcelable(UnlockSettingsViewModelState unlockSettingsViewModelState$$2) {
    unlockSettingsViewModelState$$0 = unlockSettingsViewModelState$$2;
  }

  /**
   * An identity already in the collection returns the stored object. If that identity is only
   * reserved, the object is still being built, so the method throws.
   */
  public static UnlockSettingsViewModelState read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UnlockSettingsViewModelState) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    UnlockSettingsViewModelState unlockSettingsViewModelState = new UnlockSettingsViewModelState();
    identityMap.put(key, unlockSettingsViewModelState);
    // This order mirrors write(): phone-unlock requirement, proximity, feature toggle,
    // sensitivity, express unlock, then the base flag. Swapping any two would shift every later
    // value.
    unlockSettingsViewModelState.isExpressUnlockRequirePhoneUnlockEnabled = parcel.readInt() == 1;
    unlockSettingsViewModelState.proximityEnabled = parcel.readInt() == 1;
    unlockSettingsViewModelState.isExpressUnlockFeatureToggled = parcel.readInt() == 1;
    // Sensitivity is read as a raw int with no range check, so whatever was written comes back
    // unchanged.
    unlockSettingsViewModelState.proximitySensitivity = parcel.readInt();
    unlockSettingsViewModelState.isExpressUnlockEnabled = parcel.readInt() == 1;
    BaseViewModelStateFlags.setFlag(unlockSettingsViewModelState, parcel.readInt() == 1);
    identityMap.put(identity, unlockSettingsViewModelState);
    return unlockSettingsViewModelState;
  }

  public int describeContents() {
    return 0;
  }

  public UnlockSettingsViewModelState getParcel() {
    return getState();
  }

  public UnlockSettingsViewModelState getState() {
    return unlockSettingsViewModelState$$0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(unlockSettingsViewModelState$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UnlockSettingsViewModelState unlockSettingsViewModelState, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means the instance is new in this pass. Otherwise only its earlier key is written.
    int identity = identityMap.getKey(unlockSettingsViewModelState);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(unlockSettingsViewModelState));
      // Example: default values write 0, 1, 0, 1, 0, followed by the flag.
      parcel.writeInt(unlockSettingsViewModelState.isExpressUnlockRequirePhoneUnlockEnabled ? 1 : 0);
      parcel.writeInt(unlockSettingsViewModelState.proximityEnabled ? 1 : 0);
      parcel.writeInt(unlockSettingsViewModelState.isExpressUnlockFeatureToggled ? 1 : 0);
      parcel.writeInt(unlockSettingsViewModelState.proximitySensitivity);
      parcel.writeInt(unlockSettingsViewModelState.isExpressUnlockEnabled ? 1 : 0);
      parcel.writeInt(BaseViewModelStateFlags.getFlag(unlockSettingsViewModelState) ? 1 : 0);
    }
  }

}
