package com.melrovan.android.widget.ui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.dorsarex.AppStart;
import com.dorsarex.features.signin.SignInActivity;
import com.melrovan.android.widget.R;
import com.melrovan.android.widget.ui.WidgetActivity;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.BackendServer;
import start.Backend;
import widgetcore.DoorState;
import widgetcore.WidgetRemoteViewsFactory;
import widgetcore.WidgetState;

/** The home-screen widget's jobs, through the provider, the unlock service and the grid's factory. */
@RunWith(RobolectricTestRunner.class)
public class LocksWidgetTest {
  private static final UUID FRONT = UUID.fromString("6f1c2a52-0b7e-4c39-9a0e-3d8f1b2c4d01");
  private static final UUID GARAGE = UUID.fromString("0a3e5d27-8c41-4f6b-b2d9-7e5f6a1c9b02");
  private static final String DOORS = "[{\"uuid\":\"" + FRONT + "\",\"name\":\"Front door\",\"serialNumber\":\"LT-1001\"},"
      + "{\"uuid\":\"" + GARAGE + "\",\"name\":\"Garage\",\"serialNumber\":\"LT-1002\"}]";

  private final Application app = RuntimeEnvironment.getApplication();
  private final ComponentName provider = new ComponentName(app, LocksWidgetProvider.class);
  @Rule public final Backend backend = new Backend();

  @Before
  public void setUp() {
    backend.server().put(BackendServer.DOORS, DOORS);
    WidgetState.INSTANCE.setDoors(List.of());
    WidgetState.INSTANCE.setSelectedDoorUuid(null);
  }

  @After
  public void tearDown() {
    System.clearProperty("latch.auth.linked");
    System.clearProperty("lock.refuse");
    // Forget this application's WorkManager, as work-testing's helper does between tests, and its initializers
    AppStart.stop();
  }

  @Test
  public void notLinkedShowsTheSignInRowAndClearsTheDoors() {
    showDoors();
    View widget = update();
    assertEquals(View.VISIBLE, widget.findViewById(R.id.llLinkedLatch).getVisibility());
    assertEquals(View.GONE, widget.findViewById(R.id.locksGridView).getVisibility());
    assertTrue(WidgetState.INSTANCE.getDoorsList().isEmpty());
    widget.findViewById(R.id.llLinkedLatch).performClick();
    assertEquals(SignInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void linkedWithoutDoorsShowsTheSetUpWhichOpensWidgetActivity() {
    System.setProperty("latch.auth.linked", "latch");
    View widget = update();
    assertEquals(View.GONE, widget.findViewById(R.id.llLinkedLatch).getVisibility());
    assertEquals(View.VISIBLE, widget.findViewById(R.id.setupHeaderTv).getVisibility());
    assertEquals(View.GONE, widget.findViewById(R.id.locksGridView).getVisibility());
    widget.findViewById(R.id.setupActionBtn).performClick();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(WidgetActivity.class.getName(), opened.getComponent().getClassName());
    View screen = Robolectric.buildActivity(WidgetActivity.class, opened).setup().get().findViewById(R.id.setupTitleTv);
    assertEquals("Setting up", ((TextView) screen).getText().toString());
  }

  @Test
  public void linkedWithDoorsShowsTheGridWhereATapStartsTheUnlock() throws Exception {
    System.setProperty("latch.auth.linked", "latch");
    showDoors();
    View widget = update();
    assertEquals(View.GONE, widget.findViewById(R.id.setupActionBtn).getVisibility());
    GridView grid = widget.findViewById(R.id.locksGridView);
    assertEquals(View.VISIBLE, grid.getVisibility());
    assertEquals(2, grid.getAdapter().getCount());
    View garage = grid.getAdapter().getView(1, null, grid);
    assertEquals("Garage", ((TextView) garage.findViewById(R.id.doorNameTv)).getText().toString());
    assertEquals("Tap to unlock", ((TextView) garage.findViewById(R.id.doorStatusTv)).getText().toString());
    // A tap on a row, as the launcher makes it: the row's fill-in intent sent through the grid's template
    RemoteViews row = new WidgetRemoteViewsFactory(app).getViewAt(0);
    row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
    Object response = row.apply(app, grid).getTag(app.getResources().getIdentifier("fillInIntent", "id", "android"));
    Intent fillIn = ReflectionHelpers.getField(response, "mFillIntent");
    ((PendingIntent) grid.getTag()).send(app, 0, fillIn);
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(WidgetForegroundService.class.getName(), started.getComponent().getClassName());
    assertEquals(FRONT.toString(), started.getStringExtra(LocksWidgetProvider.EXTRA_ITEM_ID));
  }

  @Test
  public void theUnlockServiceUnlocksTheDoorThenReturnsToIdle() {
    showDoors();
    ServiceController<WidgetForegroundService> service = startUnlockService(FRONT);
    AppStart.waitUntil(() -> WidgetState.INSTANCE.getDoorsList().get(0).getStatus() == DoorState.UNLOCKED.INSTANCE);
    assertEquals(FRONT, WidgetState.INSTANCE.getSelectedDoorUuid());
    assertTrue(shadowOf(app).getBroadcastIntents().stream()
        .anyMatch(intent -> LocksWidgetProvider.EXTRA_UPDATE_STATE_ACTION.equals(intent.getAction())));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(DoorState.IDLE.INSTANCE, WidgetState.INSTANCE.getDoorsList().get(0).getStatus());
    assertNull(WidgetState.INSTANCE.getSelectedDoorUuid());
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  @Test
  public void aDoorTappedDuringAnotherUnlockKeepsTheServiceUntilBothAreDone() {
    showDoors();
    ServiceController<WidgetForegroundService> service = startUnlockService(FRONT);
    AppStart.waitUntil(() -> WidgetState.INSTANCE.getDoorsList().get(0).getStatus() == DoorState.UNLOCKED.INSTANCE);
    service.withIntent(tap(GARAGE)).startCommand(0, 2);
    // The front door is done first: the garage's unlock goes on
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(DoorState.IDLE.INSTANCE, WidgetState.INSTANCE.getDoorsList().get(0).getStatus());
    assertFalse(shadowOf(service.get()).isStoppedBySelf());
    AppStart.waitUntil(() -> WidgetState.INSTANCE.getDoorsList().get(1).getStatus() == DoorState.UNLOCKED.INSTANCE);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  @Test
  public void aRefusingLockMarksTheDoorFailedAndNotifies() {
    System.setProperty("lock.refuse", "true");
    showDoors();
    startUnlockService(GARAGE);
    AppStart.waitUntil(() -> WidgetState.INSTANCE.getDoorsList().get(1).getStatus() == DoorState.FAILED.INSTANCE);
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    Notification failure = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Unlock failed, see the app", failure.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(DoorState.IDLE.INSTANCE, WidgetState.INSTANCE.getDoorsList().get(0).getStatus());
  }

  @Test
  public void anEmptyItemIdIsIgnored() {
    app.sendBroadcast(new Intent(LocksWidgetProvider.UNLOCK_ACTION).setComponent(provider)
        .putExtra(LocksWidgetProvider.EXTRA_ITEM_ID, ""));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedService());
  }

  @Test
  public void enablingSchedulesThePeriodicRefreshOfTheDoorsAndDisablingCancelsIt() throws Exception {
    AppStart.runInitializers(app);
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
    AppStart.waitUntil(() -> WidgetState.INSTANCE.getDoorsList().size() == 2);
    assertEquals("Front door", WidgetState.INSTANCE.getDoorsList().get(0).getName());
    AppStart.waitUntil(() -> shadowOf(app).getBroadcastIntents().stream()
        .anyMatch(intent -> LocksWidgetProvider.UPDATE_WIDGET_DOORS_ACTION.equals(intent.getAction())));
    AppStart.waitUntil(() -> refreshWork().getState() == WorkInfo.State.ENQUEUED);
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
    AppStart.waitUntil(() -> refreshWork().getState() == WorkInfo.State.CANCELLED);
  }

  /** The two doors on the widget, as the periodic refresh leaves them. */
  private static void showDoors() {
    WidgetState.INSTANCE.setDoors(Arrays.asList(
        new WidgetState.Item(FRONT, "Front door", DoorState.IDLE.INSTANCE),
        new WidgetState.Item(GARAGE, "Garage", DoorState.IDLE.INSTANCE)));
  }

  /** Adds widget 1 and sends it the update, as the launcher does; gives its view. */
  private View update() {
    AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    shadowOf(widgets).bindAppWidgetId(1, provider);
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(widgets).getViewFor(1);
  }

  /** A tap on [door]: the provider starts the unlock service, which the test then runs. */
  private ServiceController<WidgetForegroundService> startUnlockService(UUID door) {
    ServiceController<WidgetForegroundService> service = Robolectric.buildService(WidgetForegroundService.class, tap(door));
    service.create().startCommand(0, 1);
    return service;
  }

  /** The intent that the provider starts the unlock service with, on a tap on [door]. */
  private Intent tap(UUID door) {
    app.sendBroadcast(new Intent(LocksWidgetProvider.UNLOCK_ACTION).setComponent(provider)
        .putExtra(LocksWidgetProvider.EXTRA_ITEM_ID, door.toString()));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedService();
  }

  private WorkInfo refreshWork() {
    try {
      return WorkManager.getInstance(app).getWorkInfosForUniqueWork("widgetUpdateWork").get().get(0);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
