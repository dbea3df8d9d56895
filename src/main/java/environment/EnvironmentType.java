package environment;

/** The backend environments that the app can talk to. */
public enum EnvironmentType {
  /**
   * This is the only value, so every getConfig call passes this one.
   */
  release
}
