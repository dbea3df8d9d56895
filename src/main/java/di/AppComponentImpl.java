package di;

import analytics.AnalyticsService;
import android.content.Context;
import com.melrovan.android.latchapp.image.GlideConfiguration;
import com.melrovan.android.latchapp.routing.RoutingActivity;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import li.MacAddressCache;
import util.ResourceUtil;

/** The singleton component, in the shape that Dagger generates for Hilt. */
public final class AppComponentImpl implements AppComponent, GeneratedComponent,
    GlideConfiguration.GlideEntryPoint {
  private final Context context;

  public final Provider<AnalyticsService> analyticsServiceProvider =
      DoubleCheck.provider(AnalyticsService::new);

  public final Provider<MacAddressCache> macAddressCacheProvider =
      DoubleCheck.provider(MacAddressCache::new);

  public AppComponentImpl(Context context) {
    this.context = context;
  }

  public Context context() {
    return context;
  }

  public Context applicationContext() {
    return context;
  }

  public ResourceUtil resourceUtil() {
    return new ResourceUtil(context);
  }

  public void injectRoutingActivity(RoutingActivity activity) {
    activity.resourceUtil = resourceUtil();
    activity.analyticsService = analyticsServiceProvider.get();
  }
}
