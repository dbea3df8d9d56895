package com.dorsarex.features.doordetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;
import start.Backend;
import start.WindowText;

@RunWith(RobolectricTestRunner.class)
public class DoorDetailsActivityTest {
  /**
   * Serves the door list that setUp puts on the stub server.
   */
  @Rule public final Backend backend = new Backend();

  @Before
  public void setUp() {
    // The only door; the first test's extra carries its uuid.
    backend.server().put(BackendServer.DOORS, "[{\"uuid\":\"7d6c2f1e-3b4a-4c5d-9e8f-0a1b2c3d4e5f\",\"name\":\"Front door\",\"serialNumber\":\"LT-1001\"}]");
  }

  /** Opens the screen and lets the door lookup (backend, then the lock) come back to it. */
  private static ViewGroup open(Intent intent) throws InterruptedException {
    intent.setClass(RuntimeEnvironment.getApplication(), DoorDetailsActivity.class);
    DoorDetailsActivity activity = Robolectric.buildActivity(DoorDetailsActivity.class, intent).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    String loading = activity.getString(com.melrovan.android.latchapp.R.string.door_details_loading);
    // Polls up to 100 times at 50 ms, about five seconds, while the loading text is still shown.
    for (int i = 0; i < 100 && WindowText.texts(content).contains(loading); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // One last idle picks up anything posted after the loading text went away.
    shadowOf(Looper.getMainLooper()).idle();
    return content;
  }

  @Test
  public void showsTheNameAndStateOfTheDoor() throws Exception {
    List<String> texts = WindowText.texts(open(new Intent().putExtra("door_detail_uuid_key", "7d6c2f1e-3b4a-4c5d-9e8f-0a1b2c3d4e5f")));
    assertTrue(texts.toString(), texts.contains("Front door"));
    assertTrue(texts.toString(), texts.contains("State: IN_RANGE"));
  }

  @Test
  public void anUnknownDoorIsSaidToBeMissing() throws Exception {
    List<String> texts = WindowText.texts(open(new Intent().putExtra("door_detail_uuid_key", "not-a-door")));
    // An id that is not a known door leaves the missing message as the screen's only text.
    assertEquals(List.of("No door with id not-a-door."), texts);
  }

  @Test
  public void withoutTheExtraTheScreenStaysBlank() throws Exception {
    // Without the extra, no view is added to the content at all.
    assertEquals(0, open(new Intent()).getChildCount());
  }
}
