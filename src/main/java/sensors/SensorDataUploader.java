package sensors;

import android.content.Context;
import io.reactivex.Completable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import logging.AppLog;
import store.SensorStore;

/** Sends sensor dumps to the sensors service ({@code POST <url>/<file name>} with the key). */
public final class SensorDataUploader {
  public static final String KEY_HEADER = "X-Api-Key";

  public final Context context;
  private final String url;
  private final String key;
  private final SensorStore sensorStore;

  public SensorDataUploader(Context context, String url, String key, SensorStore sensorStore) {
    this.context = context;
    this.url = url;
    this.key = key;
    this.sensorStore = sensorStore;
  }

  /** Uploads {@code dump} when subscribed, then drops it from the store; fails on a failed call. */
  public Completable upload(File dump) {
    return Completable.fromAction(() -> {
      // The file name is appended as it is, unencoded: url plus "d1.bin" gives url + "/d1.bin".
      HttpURLConnection connection = (HttpURLConnection) new URL(url + "/" + dump.getName()).openConnection();
      try {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setRequestProperty(KEY_HEADER, key);
        // The stream is closed before the response code is read, which finishes the request body.
        try (OutputStream out = connection.getOutputStream()) {
          Files.copy(dump.toPath(), out);
        }
        int code = connection.getResponseCode();
        // Any status outside 200–299 fails the Completable, and the dump stays in the store.
        if (code < 200 || code > 299) throw new IOException("POST " + dump.getName() + ": HTTP " + code);
      } finally {
        // In finally, so the connection is released on failure too.
        connection.disconnect();
      }
      AppLog.d("uploaded " + dump.getName() + " (" + dump.length() + " bytes)");
      // Reached only after a 2xx answer.
      sensorStore.remove(dump);
    });
  }
}
