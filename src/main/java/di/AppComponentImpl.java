package di;

import analytics.AnalyticsService;
import android.content.Context;
import com.melrovan.android.latchapp.image.GlideConfiguration;
import com.dorsarex.features.signin.SignInActivity;
import com.melrovan.android.domain.service.impl.AuthenticationService;
import com.melrovan.android.latchapp.routing.RoutingActivity;
import com.melrovan.android.latchapp.service.CurrentUserService;
import com.melrovan.android.latchapp.service.upgrade.FirmwareUpgradeService;
import com.melrovan.android.domain.service.impl.UserServiceImpl;
import com.melrovan.android.widget.ui.core.WidgetForegroundService;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import devicecommand.LatchDeviceCommand;
import deviceservice.LatchDeviceService;
import environment.DynamicEnvironmentServiceImpl;
import firmware.FirmwareNotificationManager;
import firmware.FirmwareUpgradeProcess;
import javax.inject.Provider;
import li.MacAddressCache;
import network.BackendClient;
import profile.ProfileRepository;
import store.SensorStore;
import util.ResourceUtil;
import widgetcore.WidgetUnlockNotifier;
import widgetentry.WidgetEntryPoint;

/** The singleton component, in the shape that Dagger generates for Hilt. */
public final class AppComponentImpl implements AppComponent, GeneratedComponent,
    GlideConfiguration.GlideEntryPoint, WidgetEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  private final Context context;

  public final Provider<AnalyticsService> analyticsServiceProvider =
      DoubleCheck.provider(AnalyticsService::new);

  public final Provider<MacAddressCache> macAddressCacheProvider =
      DoubleCheck.provider(MacAddressCache::new);

  public final Provider<AuthenticationService> authenticationServiceProvider =
      DoubleCheck.provider(AuthenticationService::new);

  public final Provider<BackendClient> backendClientProvider = DoubleCheck.provider(BackendClient::new);

  public final Provider<LatchDeviceService> latchDeviceServiceProvider =
      DoubleCheck.provider(() -> new LatchDeviceService(backendClientProvider.get()));

  /** Unscoped: a new command for each get(). */
  public final Provider<LatchDeviceCommand> latchDeviceCommandProvider = LatchDeviceCommand::new;

  public final Provider<ProfileRepository> profileRepositoryProvider =
      DoubleCheck.provider(() -> new ProfileRepository(context(), backendClientProvider.get()));

  public final Provider<UserServiceImpl> userServiceProvider =
      DoubleCheck.provider(() -> new UserServiceImpl(profileRepositoryProvider.get()));

  public final Provider<DynamicEnvironmentServiceImpl> environmentServiceProvider =
      DoubleCheck.provider(DynamicEnvironmentServiceImpl::new);

  public final Provider<SensorStore> sensorStoreProvider = DoubleCheck.provider(SensorStore::new);

  public final Provider<FirmwareUpgradeProcess> firmwareUpgradeProcessProvider = DoubleCheck.provider(
      () -> new FirmwareUpgradeProcess(latchDeviceServiceProvider.get(), backendClientProvider.get()));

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

  @Override
  public AuthenticationService authService() {
    return authenticationServiceProvider.get();
  }

  @Override
  public LatchDeviceService latchDeviceService() {
    return latchDeviceServiceProvider.get();
  }

  public WidgetUnlockNotifier widgetUnlockNotifier() {
    return new WidgetUnlockNotifier(context);
  }

  public void injectWidgetForegroundService(WidgetForegroundService service) {
    service.widgetUnlockNotifier = widgetUnlockNotifier();
    service.latchDeviceService = latchDeviceServiceProvider.get();
    service.latchDeviceSetupAndUnlockCommandProvider = latchDeviceCommandProvider;
  }

  public void injectSignInActivity(SignInActivity activity) {
    activity.authenticationService = authenticationServiceProvider.get();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentImpl.Builder(this);
  }

  public void injectCurrentUserService(CurrentUserService service) {
    service.userService = userServiceProvider.get();
  }

  public FirmwareNotificationManager firmwareNotificationManager() {
    return new FirmwareNotificationManager(context);
  }

  public void injectFirmwareUpgradeService(FirmwareUpgradeService service) {
    service.notificationManager = firmwareNotificationManager();
    service.firmwareUpgradeProcess = firmwareUpgradeProcessProvider.get();
  }
}
