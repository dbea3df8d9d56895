package start;

import java.io.IOException;
import network.BackendClient;
import org.junit.rules.ExternalResource;
import standin.backend.BackendServer;

/**
 * The app's backend for each test: the stand-in server, started and set as the app's backend
 * before the test, closed and unset after it.
 */
public final class Backend extends ExternalResource {
  private BackendServer server;

  @Override
  protected void before() throws IOException {
    server = BackendServer.start();
    // Set only once the server runs, because its URL is known only then. BackendClient reads it
    // from this property.
    System.setProperty(BackendClient.URL_PROPERTY, server.url());
  }

  @Override
  protected void after() {
    server.close();
    // Cleared so that a later test never reaches this closed server.
    System.clearProperty(BackendClient.URL_PROPERTY);
  }

  /** The running server, whose answers the test sets. */
  public BackendServer server() {
    return server;
  }
}
