package com.dorsarex.services.access.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.dorsarex.AppStart;
import com.melrovan.android.latchapp.LatchApplication;
import com.melrovan.android.latchapp.service.NfcUnlockService;
import nfcstate.NfcStateRepository;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.NfcController;

/** The NFC initializer, run at start from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class NfcServiceInitializerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    // The next test's process: WorkManager and the initializers start anew
    AppStart.stop();
  }

  @Test
  public void atStartTheNfcStateIsObservedAndTheDisabledServiceIsEnabled() throws Exception {
    PackageManager packageManager = app.getPackageManager();
    ComponentName service = new ComponentName(app, NfcUnlockService.class);
    // Disabled first, so the ENABLED check shows that the initializer turned it on.
    packageManager.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    // The shadow device gets NFC switched on before start.
    NfcController.giveNfc(app);

    // A new process: the initializers run even if an earlier test ran them
    AppStart.runInitializers(app);
    // Runs what the initializers posted to the main thread.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(service));
    // This is the app's own singleton, the repository that the initializer set up.
    NfcStateRepository nfcState = ((LatchApplication) app).generatedComponent().nfcStateRepositoryProvider.get();
    assertTrue(nfcState.getNfcEnabled());
    // The change after start is seen, so the state is observed rather than read once.
    NfcController.turnNfcOff(app);
    assertFalse(nfcState.getNfcEnabled());
  }
}
