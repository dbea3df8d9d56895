package com.melrovan.android.latchapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.NfcController.bytes;
import static start.NfcController.hex;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import com.dorsarex.AppStart;
import com.dorsarex.features.signin.SignInActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import reader.NfcReader;
import standin.backend.BackendServer;
import start.Backend;
import start.NfcController;

/** NFC unlock: a door's reader taps the phone, the service answers its APDUs and the door's lock unlocks. */
@RunWith(RobolectricTestRunner.class)
public class NfcUnlockServiceTest {
  private static final String SELECT = "00A4040006F04C41544348";
  /** Unlock the door with lock LT-1001 */
  private static final String UNLOCK_FRONT = "80100000074C542D31303031";
  private static final String DOORS = "[{\"uuid\":\"6f1c2a52-0b7e-4c39-9a0e-3d8f1b2c4d01\",\"name\":\"Front door\",\"serialNumber\":\"LT-1001\"}]";

  private final Application app = RuntimeEnvironment.getApplication();
  @Rule public final Backend backend = new Backend();

  @Before
  public void setUp() throws Exception {
    // The doors must be on the backend before the app starts, so that its door list holds LT-1001.
    backend.server().put(BackendServer.DOORS, DOORS);
    // The phone has NFC, on; the app starts
    NfcController.giveNfc(app);
    // A new process: the initializers run even if an earlier test ran them
    AppStart.runInitializers(app);
    // Runs the work the initializers posted to the main looper before any tap.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void tearDown() {
    // The next test's process: WorkManager and the initializers start anew
    AppStart.stop();
  }

  @Test
  public void aReaderUnlocksTheDoorWhileTheAppIsOnScreen() throws Exception {
    // With an app screen up, NFC unlock works without the express-unlock setting.
    Robolectric.buildActivity(SignInActivity.class).setup();
    NfcController reader = NfcController.tap(app);
    // An unlock is accepted only after SELECT in the same tap; both get 9000.
    assertEquals("9000", hex(reader.transceive(bytes(SELECT), 10_000)));
    assertEquals("9000", hex(reader.transceive(bytes(UNLOCK_FRONT), 10_000)));
    assertTrue(unlocked());
    reader.leave();
  }

  @Test
  public void commandsOutsideASessionOrForAnotherDoorAreRefused() throws Exception {
    Robolectric.buildActivity(SignInActivity.class).setup();
    NfcController reader = NfcController.tap(app);
    // An unlock before SELECT is refused with 6985.
    assertEquals("6985", hex(reader.transceive(bytes(UNLOCK_FRONT), 10_000)));
    // A command other than the service's SELECT gets 6A82, not the 6985 of an out-of-session
    // unlock.
    assertEquals("6A82", hex(reader.transceive(bytes("00A4040006F00102030405"), 10_000)));
    assertEquals("9000", hex(reader.transceive(bytes(SELECT), 10_000)));
    // LT-9999 is no door of the user's
    assertEquals("6F00", hex(reader.transceive(bytes("80100000074C542D39393939"), 10_000)));
    reader.leave();
    // The session ended with the reader: a new tap must select again
    reader = NfcController.tap(app);
    assertEquals("6985", hex(reader.transceive(bytes(UNLOCK_FRONT), 10_000)));
    assertFalse(unlocked());
  }

  @Test
  public void commandsAreDroppedWhileNfcIsOff() throws Exception {
    Robolectric.buildActivity(SignInActivity.class).setup();
    NfcController.turnNfcOff(app);
    NfcController reader = NfcController.tap(app);
    // With NFC off nothing answers: transceive gives null after its 1 s timeout, which is shorter
    // because no reply is expected.
    assertNull(reader.transceive(bytes(SELECT), 1_000));
    assertNull(reader.transceive(bytes(UNLOCK_FRONT), 1_000));
    assertFalse(unlocked());
  }

  @Test
  public void withNoScreenShownOnlyExpressUnlockKeepsNfcUnlockWorking() throws Exception {
    NfcController reader = NfcController.tap(app);
    // With no screen shown and express unlock off, even SELECT gets no answer.
    assertNull(reader.transceive(bytes(SELECT), 1_000));
    reader.leave();
    // commit rather than apply, so the setting is written before the next tap.
    app.getSharedPreferences(NfcReader.UNLOCK_SETTINGS, Context.MODE_PRIVATE).edit()
        .putBoolean(NfcReader.EXPRESS_UNLOCK_ENABLED, true).commit();
    reader = NfcController.tap(app);
    assertEquals("9000", hex(reader.transceive(bytes(SELECT), 10_000)));
    assertEquals("9000", hex(reader.transceive(bytes(UNLOCK_FRONT), 10_000)));
    assertTrue(unlocked());
  }

  /** The lock stand-in unlocked the front door. */
  private static boolean unlocked() {
    return ShadowLog.getLogsForTag("BluetoothLock").stream().anyMatch(log -> log.msg.equals("lock LT-1001 unlocked"));
  }
}
