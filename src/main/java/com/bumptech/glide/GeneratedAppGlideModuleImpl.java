package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import androidx.annotation.NonNull;
import com.melrovan.android.latchapp.image.GlideConfiguration;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@code @GlideModule}
 * ({@link GlideConfiguration}), written by hand: Glide looks this class up by name on its first
 * {@code Glide.get(context)} and applies the module's options through it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideConfiguration appGlideModule;

  /**
   * Glide finds this class by its package and name and calls this one-Context constructor by
   * reflection, so none of these may change. The context goes unused.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideConfiguration();
    // Logs only when the Glide tag is loggable at debug level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.melrovan.android.latchapp.image.GlideConfiguration");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // The module decides whether Glide also reads modules from the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no library module is left out.
    return Collections.emptySet();
  }
}
