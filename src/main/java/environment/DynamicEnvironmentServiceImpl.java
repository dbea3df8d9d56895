package environment;

import network.BackendClient;

/**
 * The environments' services, on the backend that the setting {@link BackendClient#URL_PROPERTY}
 * names, read at each call.
 */
public final class DynamicEnvironmentServiceImpl implements DynamicEnvironmentService {
  public static final String SENSORS_PATH = "/v1/sensors";
  public static final String SENSORS_KEY = "latch-sensors";

  @Override public EnvironmentConfig getConfig(EnvironmentType type) {
    String backend = System.getProperty(BackendClient.URL_PROPERTY);
    return new EnvironmentConfig(backend == null ? null : backend.replaceAll("/+$", "") + SENSORS_PATH, SENSORS_KEY);
  }
}
