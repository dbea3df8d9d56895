package com.melrovan.android.latchapp.screen.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.melrovan.android.latchapp.screen.base.BaseViewModelStateFlags;
import com.melrovan.android.latchapp.screen.main.widget.recyclerview.RecyclerViewStateHelper;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** The Java wrappers, through the one that carries the most: the activity-details state. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsViewModelStateParcelTest {
  /**
   * currentActivityUuid is left null to check that a null survives the round trip. The layout
   * state and initialized flag are set through their helpers.
   */
  private static ActivityDetailsViewModelState state() {
    ActivityDetailsViewModelState state = new ActivityDetailsViewModelState();
    state.currentLockUuid = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
    state.hasNavigatedToCurrentActivityUuid = true;
    Bundle layout = new Bundle();
    layout.putInt("position", 12);
    RecyclerViewStateHelper.setLayoutManagerState(state, layout);
    BaseViewModelStateFlags.setInitialized(state, true);
    return state;
  }

  @Test
  public void roundTripThroughParcelsKeepsEveryField() {
    Parcelable wrapper = Parcels.wrap(state());
    // Parcels.wrap picks the generated wrapper for this class.
    assertTrue(wrapper instanceof ActivityDetailsViewModelState$$Parcelable);
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(wrapper, 0);
    parcel.setDataPosition(0);

    ActivityDetailsViewModelState back = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));

    assertEquals(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"), back.currentLockUuid);
    assertEquals(null, back.currentActivityUuid);
    assertTrue(back.hasNavigatedToCurrentActivityUuid);
    assertEquals(12, ((Bundle) RecyclerViewStateHelper.getLayoutManagerState(back)).getInt("position"));
    assertTrue(BaseViewModelStateFlags.isInitialized(back));
  }

  @Test
  public void identityCollectionSharesRepeatedInstancesAndRejectsLoops() {
    ActivityDetailsViewModelState state = state();
    Parcel parcel = Parcel.obtain();
    // One collection spans both writes, so the second write finds the state already written.
    IdentityCollection written = new IdentityCollection();
    ActivityDetailsViewModelState$$Parcelable.write(state, parcel, 0, written);
    int firstSize = parcel.dataSize();
    ActivityDetailsViewModelState$$Parcelable.write(state, parcel, 0, written);
    // the repeat is its id alone
    assertEquals(firstSize + 4, parcel.dataSize());

    parcel.setDataPosition(0);
    // Reading uses a fresh collection, so ids resolve in the order they were written.
    IdentityCollection read = new IdentityCollection();
    ActivityDetailsViewModelState first = ActivityDetailsViewModelState$$Parcelable.read(parcel, read);
    // The repeated id yields the instance already read, not a new one.
    assertSame(first, ActivityDetailsViewModelState$$Parcelable.read(parcel, read));

    // an id that is reserved but not yet built is a reference loop
    IdentityCollection building = new IdentityCollection();
    Parcel loop = Parcel.obtain();
    // The id is reserved but never filled, so reading it finds an object still being built.
    loop.writeInt(building.reserve());
    loop.setDataPosition(0);
    assertThrows(ParcelerRuntimeException.class, () -> ActivityDetailsViewModelState$$Parcelable.read(loop, building));
  }
}
