package examples;

import start.Start;

/**
 * Example of the view-model states: fills the named state with the values given on the command
 * line, round-trips it through its Parcelable wrapper under Robolectric (for Parcel) and prints
 * both. See the README ("View-model states").
 */
public final class States {
  /**
   * StatesRun reads states.args, split on NUL; the first entry names the state.
   */
  public static void main(String[] args) {
    Start.run(StatesRun.class, "states.args", args);
  }
}
