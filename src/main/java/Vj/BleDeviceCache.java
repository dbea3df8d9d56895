package Vj;

import android.content.Context;
import java.io.File;
import li.MacAddressCache;

/**
 * The on-disk cache of the app's Bluetooth devices, kept in the app's cache folder. Glide keeps its
 * disk cache in this folder.
 */
public class BleDeviceCache {
  public final Context context;
  public final MacAddressCache macAddressCache;

  /**
   * Takes the app context's cache folder as the parent; the cache of known addresses travels with
   * it for callers.
   */
  public BleDeviceCache(Context context, MacAddressCache macAddressCache) {
    this.context = context;
    this.macAddressCache = macAddressCache;
  }

  /**
   * Only names the folder and never creates it. The system may empty the cache folder when storage
   * runs low, so its files can vanish.
   */
  public File getCacheDirectory() {
    return new File(context.getCacheDir(), "ble_device_cache");
  }
}
