package store;

import java.io.File;
import logging.AppLog;

/** The sensor dumps the device collected (filesDir/sensor_dump); an uploaded one leaves it. */
public final class SensorStore {
  /** Drops {@code dump}, which the backend now has. */
  public void remove(File dump) {
    // A dump that is already gone raises no error.
    dump.delete();
    AppLog.d("removed " + dump.getName());
  }
}
