package com.melrovan.android.latchapp.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.melrovan.android.latchapp.LatchApplication;
import com.melrovan.android.latchapp.screen.spacebooking.SpaceBookingActivity;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import screens.BookingRoute;

@RunWith(RobolectricTestRunner.class)
public class RoutingActivityTest {
  private static RoutingActivity start(String uri) {
    assertTrue(RuntimeEnvironment.getApplication() instanceof LatchApplication);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .setClass(RuntimeEnvironment.getApplication(), RoutingActivity.class);
    return Robolectric.buildActivity(RoutingActivity.class, intent).setup().get();
  }

  private static List<String> open(String uri) {
    start(uri);
    return ShadowLog.getLogsForTag(logging.Log.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
  }

  @Test
  public void deepLinkToKnownPathIsRouted() {
    assertTrue(open("latch://app/settings").contains(
        "analytics: deep link url=latch://app/settings path=/settings source=External Link deferred=false result=Routed"));
  }

  @Test
  public void bookingLinkOpensTheBookingAndClosesTheRouter() {
    String uuid = "123e4567-e89b-12d3-a456-426614174000";
    RoutingActivity router = start("latch://app/bookings?bookings_uuid=" + uuid);
    Intent booking = shadowOf(router).getNextStartedActivity();
    assertEquals(SpaceBookingActivity.class.getName(), booking.getComponent().getClassName());
    assertEquals(new BookingRoute(UUID.fromString(uuid)), booking.getParcelableExtra("extra.route_type"));
    assertTrue(router.isFinishing());
  }

  @Test
  public void bookingLinkWithMalformedUuidIsNotRouted() {
    List<String> log = open("latch://app/bookings?bookings_uuid=not-a-uuid");
    assertTrue(log.contains("Invalid param name=bookings_uuid, value=not-a-uuid"));
    assertTrue(log.get(log.size() - 1).endsWith("result=Not Routed"));
  }
}
