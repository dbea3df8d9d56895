package environment;

/** The addresses and keys of one environment's services. */
public final class EnvironmentConfig {
  /** Where sensor dumps are uploaded; null when the backend is not set. */
  public final String sensorsUrl;
  /** The key that the sensors service takes. */
  public final String sensorsKey;

  /**
   * Neither argument is checked; a null sensorsUrl passes through unchanged.
   */
  public EnvironmentConfig(String sensorsUrl, String sensorsKey) {
    this.sensorsUrl = sensorsUrl;
    this.sensorsKey = sensorsKey;
  }
}
