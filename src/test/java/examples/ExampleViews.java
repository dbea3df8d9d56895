package examples;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The views example (README, "Views example"): ./example views PERCENT OUT.png draws the pie chart
 * at PERCENT in a coordinator layout with an app bar, the scrolling footer and the doors bottom
 * sheet to OUT.png, and shows the options that the app's Glide module applies.
 */
public final class ExampleViews {
  public static void main(String[] args) {
    if (args.length != 2) {
      System.err.println("usage: ./example views <percent> <out.png>");
      System.exit(2);
    }
    // Robolectric runs the example in its own class loader: the arguments cross as a property.
    System.setProperty("example.args", String.join("\u0000", args));
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setProperty("robolectric.logging", "stdout");
    Result result = new JUnitCore().run(ExampleViewsRun.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("FAILED: " + failure.getMessage());
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
