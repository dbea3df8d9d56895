package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        default: throw new IllegalArgumentException("unknown option " + option);
      }
    }
    System.out.println("== start " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
    if (Activity.class.isAssignableFrom(type)) {
      Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
      settle(waitMillis);
      System.out.println("== window of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
      printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("== dialog over " + activity.getClass().getSimpleName());
        printViews(dialog.getWindow().getDecorView().findViewById(android.R.id.content), "");
      }
    } else if (Service.class.isAssignableFrom(type)) {
      Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
      settle(waitMillis);
    } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
      app.sendBroadcast(intent);
      settle(waitMillis);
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

  /** Lets the main looper and background work run for a while. */
  private static void settle(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    } while (System.currentTimeMillis() < end);
  }

  private static void printViews(View view, String indent) {
    if (view == null || view.getVisibility() != View.VISIBLE) return;
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
    if (view.getContentDescription() != null) line.append(" [").append(view.getContentDescription()).append(']');
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + "  ");
    }
  }
}
