package di;

import analytics.AnalyticsService;
import android.content.Context;
import com.melrovan.android.latchapp.image.GlideConfiguration;
import com.dorsarex.doorapp.initializer.PushNotificationInitializer;
import com.dorsarex.features.signin.SignInActivity;
import com.dorsarex.services.configurations.initializer.UpdateRemoteConfigurationsTaskInitializer;
import com.dorsarex.services.door.intercom.initializer.ProcessNexmoNotificationInitializer;
import com.melrovan.android.domain.service.impl.AuthenticationService;
import com.melrovan.android.latchapp.routing.RoutingActivity;
import com.melrovan.android.widget.ui.core.WidgetForegroundService;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import devicecommand.LatchDeviceCommand;
import deviceservice.LatchDeviceService;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import li.MacAddressCache;
import network.BackendClient;
import nexmo.MessagingClient;
import nexmo.NexmoNotificationHandler;
import nfcstate.NfcStateRepository;
import notifications.NotificationComponent;
import notifications.NotificationSubscriber;
import notifications.PushNotificationHandler;
import remoteconfig.UpdateRemoteConfigurationsTask;
import util.ResourceUtil;
import widgetcore.WidgetUnlockNotifier;
import widgetentry.WidgetEntryPoint;

/** The singleton component, in the shape that Dagger generates for Hilt. */
public final class AppComponentImpl implements AppComponent, GeneratedComponent,
    GlideConfiguration.GlideEntryPoint, WidgetEntryPoint,
    PushNotificationInitializer.PushNotificationEntryPoint,
    UpdateRemoteConfigurationsTaskInitializer.UpdateRemoteConfigurationsEntryPoint,
    ProcessNexmoNotificationInitializer.ProcessNexmoNotificationEntryPoint {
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

  /** The application-lifetime scope: its work runs until the process ends. */
  public final Provider<CoroutineScope> appScopeProvider = DoubleCheck.provider(
      () -> CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));

  public final Provider<NotificationSubscriber> notificationSubscriberProvider =
      DoubleCheck.provider(NotificationSubscriber::new);

  public final Provider<UpdateRemoteConfigurationsTask> updateRemoteConfigurationsTaskProvider =
      DoubleCheck.provider(() -> new UpdateRemoteConfigurationsTask(context(), backendClientProvider.get()));

  public final Provider<MessagingClient> messagingClientProvider =
      DoubleCheck.provider(() -> new MessagingClient(context(), backendClientProvider.get()));

  public final Provider<NexmoNotificationHandler> nexmoNotificationHandlerProvider =
      DoubleCheck.provider(() -> new NexmoNotificationHandler(context(), messagingClientProvider.get()));

  public final Provider<NfcStateRepository> nfcStateRepositoryProvider = DoubleCheck.provider(NfcStateRepository::new);

  public AppComponentImpl(Context context) {
    this.context = context;
  }

  public Context context() {
    return context;
  }

  public Context applicationContext() {
    return context;
  }

  @Override
  public NotificationComponent notificationComponent() {
    return new NotificationComponent(notificationSubscriberProvider.get(), new PushNotificationHandler(context));
  }

  @Override
  public Provider<CoroutineScope> getAppScopeProvider() {
    return appScopeProvider;
  }

  @Override
  public Provider<UpdateRemoteConfigurationsTask> getUpdateRemoteConfigurationsTaskProvider() {
    return updateRemoteConfigurationsTaskProvider;
  }

  @Override
  public Provider<NotificationSubscriber> getNotificationSubscriberProvider() {
    return notificationSubscriberProvider;
  }

  @Override
  public Provider<NexmoNotificationHandler> getNexmoNotificationHandlerProvider() {
    return nexmoNotificationHandlerProvider;
  }

  @Override
  public Provider<NfcStateRepository> getNfcStateRepositoryProvider() {
    return nfcStateRepositoryProvider;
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
}
