package com.dorsarex.features.doordetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.WindowText;

@RunWith(RobolectricTestRunner.class)
public class DoorDetailsActivityTest {
  private static ViewGroup open(Intent intent) {
    intent.setClass(RuntimeEnvironment.getApplication(), DoorDetailsActivity.class);
    DoorDetailsActivity activity = Robolectric.buildActivity(DoorDetailsActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity.findViewById(android.R.id.content);
  }

  @Test
  public void showsTheNameAndStateOfTheDoor() {
    List<String> texts = WindowText.texts(open(new Intent().putExtra("door_detail_uuid_key", "7d6c2f1e-3b4a-4c5d-9e8f-0a1b2c3d4e5f")));
    assertTrue(texts.toString(), texts.contains("Front door"));
    assertTrue(texts.toString(), texts.contains("State: LOCKED"));
  }

  @Test
  public void anUnknownDoorIsSaidToBeMissing() {
    List<String> texts = WindowText.texts(open(new Intent().putExtra("door_detail_uuid_key", "not-a-door")));
    assertEquals(List.of("No door with id not-a-door."), texts);
  }

  @Test
  public void withoutTheExtraTheScreenStaysBlank() {
    assertEquals(0, open(new Intent()).getChildCount());
  }
}
