package com.melrovan.android.latchapp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobService;
import android.content.Intent;
import com.dorsarex.AppStart;
import com.melrovan.android.latchapp.LatchApplication;
import com.melrovan.android.latchapp.service.upgrade.FirmwareUpgradeService;
import di.AppComponentImpl;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;
import profile.Profile;
import profile.ProfileRepository;
import standin.backend.BackendServer;
import standin.lock.BluetoothLock;
import start.Backend;
import start.StartRun;

/** The background services' jobs: the profile refresh, the sensor-data upload, the firmware upgrade. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  @Rule public final Backend backend = new Backend();

  @Test
  public void theProfileJobStoresTheProfileTheBackendHolds() throws Exception {
    // The stored profile starts out as another user's, so the final assertion shows the job
    // overwrote it rather than filling an empty store.
    ProfileRepository repository = component().profileRepositoryProvider.get();
    repository.save(new Profile(UUID.randomUUID(), "Old Name", "old@example.com")).blockingAwait();
    String uuid = "7c9e6679-7425-40de-944b-e07fc1f90ae7";
    backend.server().put(BackendServer.PROFILE, "{\"uuid\":\"" + uuid + "\",\"firstName\":\"Grace\",\"lastName\":\"Hopper\",\"email\":\"grace@example.com\"}");
    runScheduledJob(CurrentUserService.class);
    // First and last name are joined with one space ("Grace" + "Hopper" gives "Grace Hopper"), and
    // the uuid is the backend's, not the seeded one.
    assertEquals(new Profile(UUID.fromString(uuid), "Grace Hopper", "grace@example.com"), repository.storedProfile());
  }

  @Test
  public void theUploadJobSendsEachSensorDumpToTheBackend() throws Exception {
    // The upload job reads the sensor_dump directory under filesDir, and each file reaches the
    // backend under its own file name.
    File dumps = new File(app.getFilesDir(), "sensor_dump");
    dumps.mkdirs();
    Files.write(new File(dumps, "ble-1.csv").toPath(), "t,rssi\n0,-61\n".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dumps, "ble-2.csv").toPath(), "t,rssi\n0,-70\n".getBytes(StandardCharsets.UTF_8));
    runScheduledJob(SensorsDataUploadService.class);
    assertEquals(2, backend.server().sensorFiles().size());
    assertArrayEquals("t,rssi\n0,-70\n".getBytes(StandardCharsets.UTF_8), backend.server().sensorFiles().get("ble-2.csv"));
    // Uploaded files are deleted but the directory stays; list() would be null if it had been
    // removed.
    assertEquals(0, dumps.list().length);
  }

  @Test
  public void aMissingDumpDirectoryFailsTheUpload() {
    // createWork is called directly, so no sensor_dump directory exists.
    SensorsDataUploadService service = Robolectric.buildService(SensorsDataUploadService.class).create().get();
    // The work hands the failure back as its value instead of erroring, hence blockingGet returns
    // the Throwable.
    Throwable failure = service.createWork().blockingGet();
    assertTrue(failure instanceof FileNotFoundException);
    assertTrue(backend.server().sensorFiles().isEmpty());
  }

  @Test
  public void theFirmwareUpgradeInstallsTheImageOnTheLocksThenStops() {
    backend.server().put(BackendServer.DOORS, "[{\"uuid\":\"6f1c2a52-0b7e-4c39-9a0e-3d8f1b2c4d01\",\"name\":\"Front door\",\"serialNumber\":\"LT-2001\"}]");
    Intent start = new Intent(app, FirmwareUpgradeService.class)
        .putExtra("firmwareData", "FW 3.0 image for the LT-2000 series".getBytes(StandardCharsets.UTF_8))
        .putExtra("firmwareVersion", "3.0");
    ServiceController<FirmwareUpgradeService> service = Robolectric.buildService(FirmwareUpgradeService.class, start);
    // The foreground notification must already be up once startCommand returns, before the upgrade
    // ends.
    service.create().startCommand(0, 1);
    Notification shown = shadowOf(service.get()).getLastForegroundNotification();
    assertEquals("Updating your lock", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Both the lock and the backend hold the new version only once the service has stopped itself,
    // so the checks wait for that.
    AppStart.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    assertEquals("3.0", BluetoothLock.connect("LT-2001").firmwareVersion());
    // The backend's firmware versions are keyed by the lock's serial number, not the door uuid.
    assertEquals("3.0", backend.server().firmwareVersions().get("LT-2001"));
  }

  @Test
  public void aFirmwareUpgradeStartWithoutExtrasFails() {
    ServiceController<FirmwareUpgradeService> service =
        Robolectric.buildService(FirmwareUpgradeService.class, new Intent(app, FirmwareUpgradeService.class)).create();
    // The failure arrives wrapped, so the message is checked on the innermost cause.
    Exception failure = assertThrows(Exception.class, () -> service.startCommand(0, 1));
    assertEquals("Invalid upgrade bundle", rootCause(failure).getMessage());
    // A bad bundle fails before the service goes to the foreground.
    assertNull(shadowOf(service.get()).getLastForegroundNotification());
  }

  private AppComponentImpl component() {
    return ((LatchApplication) app).generatedComponent();
  }

  /** Runs the job the app scheduled at start for {@code type}, as JobScheduler does, until it finishes. */
  private void runScheduledJob(Class<? extends JobService> type) throws Exception {
    JobInfo job = StartRun.scheduledJob(app, type);
    // Every job here is periodic and hourly; changing the scheduled interval fails each job test.
    assertEquals(TimeUnit.HOURS.toMillis(1), job.getIntervalMillis());
    JobService service = Robolectric.buildService(type).create().bind().get();
    // true means the work goes on after onStartJob returns, so the test then waits for
    // jobFinished.
    assertTrue(service.onStartJob(StartRun.jobParameters(job)));
    ShadowJobService shadow = Shadow.extract(service);
    AppStart.waitUntil(shadow::getIsJobFinished);
  }

  private static Throwable rootCause(Throwable failure) {
    while (failure.getCause() != null) failure = failure.getCause();
    return failure;
  }
}
