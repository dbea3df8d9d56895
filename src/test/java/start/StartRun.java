package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import com.dorsarex.AppStart;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import network.BackendClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;
import standin.backend.BackendServer;
import standin.push.PushMessaging;
import stubs.sdkserver.SdkServer;

/** The host's part of {@link Start}, inside Robolectric. Holds no app logic. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
  @Test
  public void start() throws Exception {
    List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args", "").split("\u0000")));
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("== application " + app.getClass().getName());
    // The app's backend: the stand-in server, found through the app's setting
    BackendServer backend = BackendServer.start();
    System.setProperty(BackendClient.URL_PROPERTY, backend.url());
    System.out.println("== backend " + backend.url());
    // Without a component: the app and its initializers only
    String component = args.isEmpty() || args.get(0).startsWith("--") ? null : args.remove(0);
    Class<?> type = component == null ? null : Class.forName(component);
    Intent intent = new Intent();
    if (type != null) intent.setComponent(new ComponentName(app, type));
    long waitMillis = 1000;
    int widgetCount = 0;
    List<String> clicks = new ArrayList<>();
    String screenshot = null;
    List<String> apdus = new ArrayList<>();
    boolean nfcOff = false;
    // The phone has NFC, on
    NfcController.giveNfc(app);
    // Push messages, delivered after the start: a message's data, or a call "CALLER:CALLEE" to place first
    List<Object> pushes = new ArrayList<>();
    SdkServer sdkServer = null;
    while (!args.isEmpty()) {
      String option = args.remove(0);
      switch (option) {
        case "--action": intent.setAction(args.remove(0)); break;
        case "--data": intent.setData(Uri.parse(args.remove(0))); break;
        case "--extra": { String[] kv = args.remove(0).split("=", 2); intent.putExtra(kv[0], kv[1]); break; }
        case "--int-extra": { String[] kv = args.remove(0).split("=", 2); intent.putExtra(kv[0], Integer.parseInt(kv[1])); break; }
        case "--bytes-extra": { String[] kv = args.remove(0).split("=", 2); intent.putExtra(kv[0], kv[1].getBytes(StandardCharsets.UTF_8)); break; }
        case "--bundle-extra": {
          // --bundle-extra BUNDLE key=value: a string inside a Bundle extra
          String bundleKey = args.remove(0);
          String[] kv = args.remove(0).split("=", 2);
          bundle(intent, bundleKey).putString(kv[0], kv[1]);
          break;
        }
        case "--parcelable-extra": {
          // --parcelable-extra [BUNDLE/]KEY CLASS JSON: a Parcelable built from JSON
          String[] path = args.remove(0).split("/", 2);
          Parcelable value = (Parcelable) new Gson().fromJson(args.remove(1), Class.forName(args.remove(0)));
          if (path.length == 2) bundle(intent, path[0]).putParcelable(path[1], value);
          else intent.putExtra(path[0], value);
          break;
        }
        case "--wait": waitMillis = Long.parseLong(args.remove(0)); break;
        case "--prop": { String[] kv = args.remove(0).split("=", 2); System.setProperty(kv[0], kv[1]); break; }
        case "--backend": { String[] kv = args.remove(0).split("=", 2); backend.put(kv[0], kv[1]); break; }
        case "--widget-update": widgetCount = Integer.parseInt(args.remove(0)); break;
        case "--click": clicks.add(args.remove(0)); break;
        case "--screenshot": screenshot = args.remove(0); break;
        case "--pref": {
          // --pref FILE:KEY=VALUE: a saved preference of the app (true/false: a boolean)
          String[] fileKv = args.remove(0).split(":", 2);
          String[] kv = fileKv[1].split("=", 2);
          SharedPreferences.Editor editor = app.getSharedPreferences(fileKv[0], Context.MODE_PRIVATE).edit();
          if (kv[1].equals("true") || kv[1].equals("false")) editor.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
          else editor.putString(kv[0], kv[1]);
          editor.commit();
          break;
        }
        case "--apdu": apdus.add(args.remove(0)); break;
        case "--nfc-off": nfcOff = true; break;
        case "--file": {
          // --file PATH=CONTENT: a file in the app's files directory
          String[] kv = args.remove(0).split("=", 2);
          File file = new File(app.getFilesDir(), kv[0]);
          file.getParentFile().mkdirs();
          Files.write(file.toPath(), kv[1].getBytes(StandardCharsets.UTF_8));
          System.out.println("== file " + file);
          break;
        }
        case "--push": {
          // --push key=value,key=value: a push message's data
          Map<String, String> data = new LinkedHashMap<>();
          for (String pair : args.remove(0).split(",")) {
            String[] kv = pair.split("=", 2);
            data.put(kv[0], kv.length > 1 ? kv[1] : "");
          }
          pushes.add(data);
          break;
        }
        case "--sdk-user": {
          // The SDK's server stand-in, with this user; the app's messaging client is pointed at it
          if (sdkServer == null) {
            sdkServer = new SdkServer().start();
            System.setProperty("latch.messaging.rest.url", sdkServer.restUrl());
            System.setProperty("latch.messaging.socket.url", sdkServer.socketUrl());
            System.setProperty("latch.messaging.socket.path", sdkServer.socketPath());
            System.out.println("== sdk server " + sdkServer.restUrl() + " " + sdkServer.socketUrl());
          }
          sdkServer.addUser(args.remove(0));
          break;
        }
        case "--sdk-call": pushes.add(args.remove(0)); break;
        default: throw new IllegalArgumentException("unknown option " + option);
      }
    }
    for (int i = 0; i < pushes.size(); i++) {
      if (pushes.get(i) instanceof String) {
        // A call placed on the SDK's server before the app starts, as to an app in the background;
        // the server's push message for it is delivered below
        String[] users = ((String) pushes.get(i)).split(":", 2);
        if (sdkServer == null) throw new IllegalArgumentException("--sdk-call needs --sdk-user");
        System.out.println("== sdk call " + users[0] + " -> " + users[1]);
        pushes.set(i, sdkServer.callPush(users[0], users[1]));
      }
    }
    startInitializers(app);
    Activity window = null;
    int[] widgetIds = new int[widgetCount];
    if (widgetCount > 0) {
      // A launcher adding widgets: binds their ids, enables the provider, asks for their views
      AppWidgetManager widgets = AppWidgetManager.getInstance(app);
      for (int i = 0; i < widgetCount; i++) {
        widgetIds[i] = i + 1;
        shadowOf(widgets).bindAppWidgetId(widgetIds[i], intent.getComponent());
      }
      broadcast(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(intent.getComponent()), waitMillis);
      broadcast(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(intent.getComponent())
          .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds), waitMillis);
      if (intent.getAction() != null) broadcast(app, intent, waitMillis);
    } else if (type == null) {
      settle(waitMillis);
    } else if (HostApduService.class.isAssignableFrom(type)) {
      System.out.println("== " + type.getSimpleName() + " is bound when a reader taps (--apdu)");
    } else if (Activity.class.isAssignableFrom(type)) {
      System.out.println("== start " + describe(intent));
      window = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
      drawn = window.getWindow().getDecorView();
      settle(waitMillis);
    } else if (JobService.class.isAssignableFrom(type)) {
      runJob(app, type.asSubclass(JobService.class), waitMillis);
    } else if (Service.class.isAssignableFrom(type)) {
      System.out.println("== start " + describe(intent));
      startService(type.asSubclass(Service.class), intent);
      settle(waitMillis);
    } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
      broadcast(app, intent, waitMillis);
    } else {
      throw new IllegalArgumentException(component + " is no Activity, Service or BroadcastReceiver");
    }
    for (String click : clicks) {
      // A tap on the view with this id, in the widget or the started screen
      View root = widgetCount > 0 ? shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetIds[0])
          : window != null ? window.getWindow().getDecorView() : null;
      if (root != null && root.getDisplay() == null) {
        // A widget shows on the home screen's window
        View host = root.getParent() instanceof View ? (View) root.getParent() : root;
        app.getSystemService(WindowManager.class).addView(host, new WindowManager.LayoutParams());
        shadowOf(Looper.getMainLooper()).idle();
      }
      int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
      View view = root == null || id == 0 ? null : root.findViewById(id);
      if (view == null) throw new IllegalArgumentException("no view #" + click);
      System.out.println("== click #" + click);
      view.performClick();
      settle(waitMillis);
    }
    if (nfcOff) {
      System.out.println("== NFC turned off");
      NfcController.turnNfcOff(app);
    }
    if (!apdus.isEmpty()) {
      // A door's reader taps the phone: Android binds the app's card emulation service
      NfcController reader = NfcController.tap(app);
      System.out.println("== NFC reader in the field: " + reader.service().getClass().getName());
      for (String apdu : apdus) {
        System.out.println("== apdu " + apdu.toUpperCase());
        byte[] response = reader.transceive(NfcController.bytes(apdu), waitMillis);
        System.out.println(response == null ? "== no response" : "== response " + NfcController.hex(response));
      }
      reader.leave();
      System.out.println("== NFC reader left");
    }
    for (Object push : pushes) {
      // A push message arrives, through the push messaging stand-in
      @SuppressWarnings("unchecked") Map<String, String> data = (Map<String, String>) push;
      PushMessaging.deliver(data);
      settle(waitMillis);
    }
    if (window != null) printWindow(window);
    if (window != null && screenshot != null) screenshot(window.getWindow().getDecorView(), screenshot);
    for (int widgetId : widgetIds) {
      System.out.println("== widget " + widgetId);
      View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
      if (view != null) printViews(view);
    }
    // Screens that the app opened, as the user would see them
    Intent started;
    while ((started = shadowOf(app).getNextStartedActivity()) != null) {
      System.out.println("== started " + started);
      Class<? extends Activity> activity = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
      printWindow(Robolectric.buildActivity(activity, started).setup().get());
    }
    for (Notification notification : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
      System.out.println("== notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\""
          + (notification.extras.getCharSequence(Notification.EXTRA_TEXT) != null
              ? " \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"" : ""));
    }
    backend.close();
    if (sdkServer != null) sdkServer.stop();
    System.out.println("== done");
  }

  private static Bundle bundle(Intent intent, String key) {
    Bundle bundle = intent.getBundleExtra(key);
    if (bundle == null) {
      bundle = new Bundle();
      intent.putExtra(key, bundle);
    }
    return bundle;
  }

  /** The intent as printed: itself and its extras, if any. */
  private static String describe(Intent intent) {
    return intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : "");
  }

  /** Runs the androidx.startup provider, if the manifest declares it, as Android does at start. */
  private static void startInitializers(Application app) {
    try {
      AppStart.runInitializers(app);
      System.out.println("== initializers started");
    } catch (PackageManager.NameNotFoundException e) {
      System.out.println("== no initializers declared");
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static final List<ServiceController<? extends Service>> services = new ArrayList<>();
  private static int startId;

  private static void broadcast(Application app, Intent intent, long waitMillis) throws Exception {
    System.out.println("== broadcast " + describe(intent));
    app.sendBroadcast(intent);
    settle(waitMillis);
  }

  private static void startService(Class<? extends Service> type, Intent intent) {
    ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
    services.add(service);
    service.startCommand(0, ++startId);
    Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
    if (foreground != null) {
      System.out.println("== foreground \"" + foreground.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"");
    }
  }

  /**
   * Runs the job that the app scheduled for this JobService as JobScheduler does: binds the
   * service, calls onStartJob on the main thread and waits (up to {@code waitMillis}) for
   * jobFinished; a job still running then is stopped through onStopJob.
   */
  private static void runJob(Application app, Class<? extends JobService> type, long waitMillis) throws Exception {
    JobInfo job = scheduledJob(app, type);
    System.out.println("== job " + job.getId() + " " + type.getName()
        + (job.isPeriodic() ? " (every " + job.getIntervalMillis() + " ms)" : ""));
    ServiceController<? extends JobService> controller = Robolectric.buildService(type, new Intent().setComponent(job.getService())).create().bind();
    JobService service = controller.get();
    JobParameters params = jobParameters(job);
    boolean running = service.onStartJob(params);
    ShadowJobService shadow = Shadow.extract(service);
    long end = System.currentTimeMillis() + waitMillis;
    while (running && !shadow.getIsJobFinished() && System.currentTimeMillis() < end) settle(50);
    if (!running || shadow.getIsJobFinished()) {
      System.out.println("== job finished" + (shadow.getIsRescheduleNeeded() ? ", to be rescheduled" : ""));
    } else {
      System.out.println("== job still running after " + waitMillis + " ms: stopped"
          + (service.onStopJob(params) ? ", to be rescheduled" : ""));
    }
    controller.unbind().destroy();
  }

  /** The job that the app scheduled for this JobService. */
  public static JobInfo scheduledJob(Application app, Class<? extends JobService> type) {
    return app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
        .filter(info -> info.getService().getClassName().equals(type.getName())).findFirst()
        .orElseThrow(() -> new IllegalStateException("the app scheduled no job for " + type.getName()));
  }

  /** The parameters JobScheduler hands a job (their constructor is hidden): its id and extras. */
  public static JobParameters jobParameters(JobInfo job) throws Exception {
    Constructor<?> constructor = JobParameters.class.getConstructors()[0];
    Class<?>[] types = constructor.getParameterTypes();
    Object[] values = new Object[types.length];
    boolean idGiven = false;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        values[i] = idGiven ? 0 : job.getId();
        idGiven = true;
      } else if (types[i] == boolean.class) {
        values[i] = false;
      } else if (types[i] == PersistableBundle.class) {
        values[i] = job.getExtras();
      } else if (types[i] == Bundle.class) {
        values[i] = job.getTransientExtras();
      }
    }
    return (JobParameters) constructor.newInstance(values);
  }

  /**
   * Lets the main looper and background work run for a while, starting the services the app
   * starts and destroying those that stop themselves, as Android does.
   */
  /** The window that the host draws each round: Robolectric's windows don't draw, and Compose lays out while it draws. */
  private static View drawn;

  /** Draws the window into a PNG (Start runs with Robolectric's native graphics for this). */
  private static void screenshot(View decor, String path) throws IOException {
    File file = new File(path);
    if (!file.isAbsolute()) file = new File(System.getProperty("start.dir", "."), path);
    drawPng(decor, file, "== screenshot");
  }

  /** Draws the view into a PNG of its size and prints "{@code label} FILE (WIDTHxHEIGHT)" (needs native graphics). */
  public static void drawPng(View view, File file, String label) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(label + " " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }

  private static void settle(long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (drawn != null && drawn.getWidth() > 0 && drawn.getHeight() > 0) {
        drawn.draw(new Canvas(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
      }
      Intent started;
      while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
        System.out.println("== start service " + describe(started));
        startService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started);
      }
      for (ServiceController<? extends Service> service : new ArrayList<>(services)) {
        if (shadowOf(service.get()).isStoppedBySelf()) {
          System.out.println("== stop service " + service.get().getClass().getName());
          services.remove(service);
          service.destroy();
        }
      }
      Thread.sleep(50);
    } while (System.currentTimeMillis() < end);
  }

  private static void printWindow(Activity activity) {
    System.out.println("== window of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
    printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== dialog over " + activity.getClass().getSimpleName());
      printViews(dialog.getWindow().getDecorView().findViewById(android.R.id.content));
    }
  }

  private static void printViews(View view) {
    WindowText.describe(view).forEach(System.out::println);
  }
}
