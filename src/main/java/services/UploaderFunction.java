package services;

import java.io.File;
import kotlin.jvm.functions.Function1;
import sensors.SensorDataUploader;

/**
 * The shrinker's merged group of lambdas on a {@link SensorDataUploader}, told apart by
 * {@code index}. Index 0: a sensor dump to its upload.
 */
public final class UploaderFunction implements Function1<Object, Object> {
  private final int index;
  private final SensorDataUploader uploader;

  public UploaderFunction(int index, SensorDataUploader uploader) {
    this.index = index;
    this.uploader = uploader;
  }

  /**
   * Returns the upload unsubscribed, so nothing is sent yet. Index 0 needs a File; any other index
   * throws.
   */
  @Override public Object invoke(Object value) {
    switch (index) {
      case 0:
        return uploader.upload((File) value);
      default:
        throw new IllegalStateException("UploaderFunction " + index);
    }
  }
}
