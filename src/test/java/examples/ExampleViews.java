package examples;

import start.Start;

/**
 * The views example (README, "Views example"): ./example views PERCENT OUT.png draws the pie chart
 * at PERCENT in a coordinator layout with an app bar, the scrolling footer and the doors bottom
 * sheet to OUT.png, and shows the options that the app's Glide module applies.
 */
public final class ExampleViews {
  public static void main(String[] args) {
    // Exactly two arguments, the percent and the output file; exit code 2 marks a usage error.
    if (args.length != 2) {
      System.err.println("usage: ./example views <percent> <out.png>");
      System.exit(2);
    }
    System.setProperty("robolectric.logging", "stdout");
    // ExampleViewsRun reads the arguments back from the example.args property.
    Start.run(ExampleViewsRun.class, "example.args", args);
  }
}
