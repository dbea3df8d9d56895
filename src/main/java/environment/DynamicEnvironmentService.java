package environment;

/** Where the app's backend services are, for an environment. */
public interface DynamicEnvironmentService {
  /**
   * The returned config's sensorsUrl may be null when no backend is set.
   */
  EnvironmentConfig getConfig(EnvironmentType type);
}
