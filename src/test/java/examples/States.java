package examples;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Example of the view-model states: fills the named state with the values given on the command
 * line, round-trips it through its Parcelable wrapper under Robolectric (for Parcel) and prints
 * both. See the README ("View-model states").
 */
public final class States {
  public static void main(String[] args) {
    // Robolectric runs the example in its own class loader: the arguments cross as a property.
    System.setProperty("states.args", String.join("\u0000", args));
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(StatesRun.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("FAILED: " + failure.getMessage());
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
