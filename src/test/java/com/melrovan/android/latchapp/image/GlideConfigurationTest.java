package com.melrovan.android.latchapp.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
  /**
   * Glide is a process-wide singleton; without tearing it down, the next test would reuse this
   * configuration.
   */
  @After
  public void tearDown() {
    Glide.tearDown();
  }

  private static void assertDecodeFormat(DecodeFormat expected) {
    Context app = RuntimeEnvironment.getApplication();
    Glide.get(app);
    RequestManager requests = Glide.with(app);
    // Bitmap and GIF requests must both carry the chosen decode format.
    assertEquals(expected, requests.asBitmap().getOptions().get(Downsampler.DECODE_FORMAT));
    assertEquals(expected, requests.asGif().getOptions().get(GifOptions.DECODE_FORMAT));
  }

  @Test
  public void glideDecodesInRgb565OnLowRamDevicesOnly() {
    assertDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    // Rebuilding Glide is what makes it read the low-RAM flag set next.
    Glide.tearDown();
    Context app = RuntimeEnvironment.getApplication();
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
    assertDecodeFormat(DecodeFormat.PREFER_RGB_565);
  }
}
