package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melrovan.android.latchapp.R;
import com.melrovan.android.latchapp.screen.access.PercentPieChart;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.StartRun;

/** The Robolectric part of {@link ExampleViews}. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleViewsRun {
  @Test
  public void run() throws Exception {
    String[] args = System.getProperty("example.args").split("\u0000");
    int percent = Integer.parseInt(args[0]);
    File out = new File(args[1]);

    // A plain activity hosts the layout, so the coordinator lays it out and runs its behaviours.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
    Activity activity = controller.get();
    activity.setContentView(R.layout.views_example);
    PercentPieChart chart = activity.findViewById(R.id.pieChart);
    chart.setPercent(percent);
    controller.start().resume().visible();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

    CoordinatorLayout layout = (CoordinatorLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    AppBarLayout appBar = activity.findViewById(R.id.appBar);
    View footer = activity.findViewById(R.id.footer);
    View sheet = activity.findViewById(R.id.bottomSheet);
    BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(sheet);
    System.out.println("pie chart: " + chart.getPercent() + " %, active #" + Integer.toHexString(chart.getActiveColor())
        + ", inactive #" + Integer.toHexString(chart.getInactiveColor()) + ", border #"
        + Integer.toHexString(chart.getBorderColor()) + " " + chart.borderWidth + " px");
    System.out.println("footer ("
        + ((CoordinatorLayout.LayoutParams) footer.getLayoutParams()).getBehavior().getClass().getSimpleName()
        + "): top " + footer.getTop() + " px, bottom padding " + footer.getPaddingBottom()
        + " px = app bar scroll range " + appBar.getTotalScrollRange() + " + top " + appBar.getTop());
    System.out.println("bottom sheet (" + sheetBehavior.getClass().getSimpleName() + "): state "
        + (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? "collapsed" : sheetBehavior.getState())
        + ", peek " + sheetBehavior.getPeekHeight() + " px, top " + sheet.getTop() + " px");

    StartRun.drawPng(layout, out, "drawn:");

    // Glide applies the app's module (GlideConfiguration) on its first use.
    Glide glide = Glide.get(activity);
    RequestManager requests = Glide.with(activity.getApplicationContext());
    System.out.println("glide: bitmap decode format " + requests.asBitmap().getOptions().get(Downsampler.DECODE_FORMAT));
    System.out.println("glide: gif decode format " + requests.asGif().getOptions().get(GifOptions.DECODE_FORMAT));
    System.out.println("glide: bitmap pool " + glide.getBitmapPool().getMaxSize() + " bytes");
  }
}
