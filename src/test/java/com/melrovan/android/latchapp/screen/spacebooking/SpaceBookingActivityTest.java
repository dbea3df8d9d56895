package com.melrovan.android.latchapp.screen.spacebooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import booking.EmptyBookingFragment;
import booking.SpaceBookingFragment;
import com.melrovan.android.latchapp.R;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screens.BookingRoute;
import screens.RouteType;

@RunWith(RobolectricTestRunner.class)
public class SpaceBookingActivityTest {
  /** A route type the booking screen doesn't know. */
  static class OtherRoute extends RouteType {
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {}
  }

  private static SpaceBookingActivity open(RouteType routeType) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceBookingActivity.class);
    // For null, the extra is left out entirely rather than stored as null.
    if (routeType != null) intent.putExtra("extra.route_type", routeType);
    return Robolectric.buildActivity(SpaceBookingActivity.class, intent).setup().get();
  }

  @Test
  public void bookingRouteOpensTheSpacesBookingScreen() {
    UUID spaceId = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
    SpaceBookingActivity activity = open(new BookingRoute(spaceId));
    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    assertEquals(spaceId, ((SpaceBookingFragment) fragment).getSpaceId());
    // The booking fragment shows the id it was given.
    assertEquals("Booking space " + spaceId, ((TextView) activity.findViewById(R.id.spaceBookingText)).getText().toString());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void noRouteOpensTheEmptyBookingScreen() {
    SpaceBookingActivity activity = open(null);
    // With no route, the empty booking screen fills the container.
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EmptyBookingFragment);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void unknownRouteFinishes() {
    SpaceBookingActivity activity = open(new OtherRoute());
    // An unknown route finishes the activity without adding any fragment.
    assertTrue(activity.isFinishing());
    assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
  }
}
