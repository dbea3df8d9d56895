package examples;

import start.Start;

/**
 * Example of the client SDK: starts the replacement server, builds NexmoClient against it under
 * Robolectric (for its Context) and runs the steps given on the command line, printing what the
 * SDK hands back to its listeners. See the README ("Client SDK example").
 */
public final class Sdk {
  public static void main(String[] args) {
    Start.run(SdkRun.class, "sdk.args", args);
  }
}
