package com.dorsarex.features.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import installation.CameraPairing;
import installation.InstallationStep;
import installation.InstallationViewModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.WindowText;

@RunWith(RobolectricTestRunner.class)
public class InstallationActivityTest {
  /**
   * Fixed uuids let the step texts be matched in full.
   */
  private static final String LOCK = "5a0c7e52-1f3b-4d6a-8e9c-2b7d4f6a8c1e";
  private static final String FIRMWARE = "c3e1a9b7-5d2f-4a8e-b6c4-9f1d3e5a7b2c";

  private static InstallationActivity open(Intent intent) {
    intent.setClass(RuntimeEnvironment.getApplication(), InstallationActivity.class);
    InstallationActivity activity = Robolectric.buildActivity(InstallationActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<String> texts(InstallationActivity activity) {
    return WindowText.texts(activity.findViewById(android.R.id.content));
  }

  @Test
  public void walksTheStepsForTheLockAndFirmware() {
    InstallationActivity activity = open(new Intent().putExtra("lockUuid", LOCK).putExtra("firmwareUuid", FIRMWARE));
    // With both extras there are four steps: mount, firmware, camera pairing and finished.
    assertEquals(List.of("Step 1 of 4", "Mount the lock", "Mount lock " + LOCK + " on the door.", "Next"), texts(activity));
    // Calls the view model directly; idle then lets the screen draw the new step.
    activity.installationViewModel.next();
    idle();
    assertTrue(texts(activity).contains("Firmware " + FIRMWARE + " goes onto the lock."));
    activity.installationViewModel.next();
    idle();
    assertTrue(texts(activity).contains("Pair the door camera with lock " + LOCK + "."));
    activity.installationViewModel.next();
    idle();
    assertEquals(List.of("Step 4 of 4", "Installation finished", "The lock is ready to use."), texts(activity));
  }

  @Test
  public void withoutExtrasOnlyTheLockAndTheEndAreLeft() {
    InstallationActivity activity = open(new Intent());
    // Without extras, the firmware and camera steps are dropped, leaving two.
    assertEquals(List.of("Step 1 of 2", "Mount the lock", "No lock was chosen for this installation.", "Next"), texts(activity));
  }

  @Test
  public void aFailedCameraPairingIsShownAndTheStepStays() {
    // A Java lambda for the suspend function takes the continuation as its last parameter; this
    // one always throws.
    CameraPairing unreachable = (lockUuid, continuation) -> {
      throw new IllegalStateException("camera unreachable");
    };
    InstallationViewModel viewModel = new InstallationViewModel(unreachable);
    // Has no firmware, so there is no firmware step to pass through.
    viewModel.start(LOCK, null);
    viewModel.next();
    viewModel.next();
    // Lets the pairing's failure reach the view model before the step and failure are read.
    idle();
    assertEquals(InstallationStep.PAIR_CAMERA, viewModel.getStep());
    assertEquals("Pairing the camera with lock " + LOCK + " failed", viewModel.getFailure());
  }
}
