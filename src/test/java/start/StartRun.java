package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.startup.InitializationProvider;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part of {@link Start}, inside Robolectric. Holds no app logic. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
  @Test
  public void start() throws Exception {
    List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args", "").split("\u0000")));
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("== application " + app.getClass().getName());
    startInitializers(app);
    String component = args.remove(0);
    Class<?> type = Class.forName(component);
    Intent intent = new Intent().setComponent(new ComponentName(app, type));
    long waitMillis = 1000;
    String screenshot = null;
    while (!args.isEmpty()) {
      String option = args.remove(0);
      switch (option) {
        case "--action": intent.setAction(args.remove(0)); break;
        case "--data": intent.setData(Uri.parse(args.remove(0))); break;
        case "--extra": { String[] kv = args.remove(0).split("=", 2); intent.putExtra(kv[0], kv[1]); break; }
        case "--int-extra": { String[] kv = args.remove(0).split("=", 2); intent.putExtra(kv[0], Integer.parseInt(kv[1])); break; }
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
        case "--screenshot": screenshot = args.remove(0); break;
        default: throw new IllegalArgumentException("unknown option " + option);
      }
    }
    System.out.println("== start " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
    if (Activity.class.isAssignableFrom(type)) {
      Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
      settle(waitMillis, activity.getWindow().getDecorView());
      System.out.println("== window of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
      WindowText.describe(activity.getWindow().getDecorView().findViewById(android.R.id.content)).forEach(System.out::println);
      if (screenshot != null) screenshot(activity.getWindow().getDecorView(), screenshot);
    } else if (Service.class.isAssignableFrom(type)) {
      Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
      settle(waitMillis, null);
    } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
      app.sendBroadcast(intent);
      settle(waitMillis, null);
    } else {
      throw new IllegalArgumentException(component + " is no Activity, Service or BroadcastReceiver");
    }
    System.out.println("== done");
  }

  private static Bundle bundle(Intent intent, String key) {
    Bundle bundle = intent.getBundleExtra(key);
    if (bundle == null) {
      bundle = new Bundle();
      intent.putExtra(key, bundle);
    }
    return intent.getBundleExtra(key);
  }

  /** Runs the androidx.startup provider, if the manifest declares it, as Android does at start. */
  private static void startInitializers(Application app) {
    ComponentName provider = new ComponentName(app, InitializationProvider.class);
    try {
      String authority = app.getPackageManager().getProviderInfo(provider, 0).authority;
      Robolectric.buildContentProvider(InitializationProvider.class).create(authority);
      System.out.println("== initializers started");
    } catch (PackageManager.NameNotFoundException e) {
      System.out.println("== no initializers declared");
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Lets the main looper and background work run for a while. Robolectric's windows don't draw, so
   * the host draws the window each round, as a display would (views that lay out while they draw,
   * as Compose does, need it).
   */
  private static void settle(long millis, View window) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
      }
      Thread.sleep(50);
    } while (System.currentTimeMillis() < end);
  }

  /** Draws the window into a PNG (Start runs with Robolectric's native graphics for this). */
  private static void screenshot(View decor, String path) throws IOException {
    File file = new File(path);
    if (!file.isAbsolute()) file = new File(System.getProperty("start.dir", "."), path);
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }
}
