package start;

import java.util.Arrays;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts one component of the app under Robolectric, as Android would: the Application from the
 * manifest, the androidx.startup initializers, then the component with the intent that the
 * command line describes. See the README for the options.
 */
public final class Start {
  public static void main(String[] args) {
    System.setProperty("robolectric.logging", "stdout");
    // A screenshot needs real drawing: Robolectric's native graphics
    if (Arrays.asList(args).contains("--screenshot")) System.setProperty("robolectric.graphicsMode", "NATIVE");
    run(StartRun.class, "start.args", args);
  }

  /**
   * Runs the one test of {@code runner} (StartRun, or an example's Robolectric class) with the
   * command line's arguments in the system property {@code argsProperty}, prints its failures and
   * exits with its result.
   */
  public static void run(Class<?> runner, String argsProperty, String[] args) {
    // Robolectric runs the test in its own class loader: the arguments cross as a property.
    System.setProperty(argsProperty, String.join("\u0000", args));
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(runner);
    for (Failure failure : result.getFailures()) {
      System.out.println("FAILED: " + failure.getMessage());
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
