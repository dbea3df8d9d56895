package com.melrovan.android.latchapp.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionVerifierHardSwitchActivityTest {
  @Test
  public void dialogShowsTheUpdateTextsAndItsButtonOpensTheStorePage() {
    VersionVerifierHardSwitchActivity activity =
        Robolectric.buildActivity(VersionVerifierHardSwitchActivity.class).setup().get();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    ShadowAlertDialog shown = shadowOf(dialog);
    assertEquals("Update available", shown.getTitle().toString());
    assertEquals("This version of the app is no longer supported. Update it to keep using it.",
        shown.getMessage().toString());
    assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    // Only the button closes it.
    assertFalse(((HardSwitchDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog.hard_switch")).isCancelable());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.melrovan.android.latchapp", store.getDataString());
  }

  @Test
  public void recreatingTheScreenKeepsOneDialog() {
    ActivityController<VersionVerifierHardSwitchActivity> controller =
        Robolectric.buildActivity(VersionVerifierHardSwitchActivity.class).setup();
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
        .filter(fragment -> fragment instanceof HardSwitchDialog).count());
  }
}
