package examples;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Example of the client SDK: starts the replacement server, builds NexmoClient against it under
 * Robolectric (for its Context) and runs the steps given on the command line, printing what the
 * SDK hands back to its listeners. See the README ("Client SDK example").
 */
public final class Sdk {
  public static void main(String[] args) {
    // Robolectric runs the example in its own class loader: the arguments cross as a property.
    System.setProperty("sdk.args", String.join("\u0000", args));
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(SdkRun.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("FAILED: " + failure.getMessage());
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
