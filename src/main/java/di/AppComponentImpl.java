package di;

import activity.OnScreenActivityProvider;
import analytics.AnalyticsService;
import android.content.Context;
import com.melrovan.android.latchapp.image.GlideConfiguration;
import com.dorsarex.doorapp.initializer.PushNotificationInitializer;
import com.dorsarex.features.signin.SignInActivity;
import com.dorsarex.services.access.initializer.NfcServiceInitializer;
import com.dorsarex.services.configurations.initializer.UpdateRemoteConfigurationsTaskInitializer;
import com.dorsarex.services.door.intercom.initializer.ProcessNexmoNotificationInitializer;
import com.melrovan.android.domain.service.impl.AuthenticationService;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.dorsarex.features.doordetails.DoorDetailViewModel;
import com.dorsarex.features.doordetails.DoorDetailsActivity;
import com.dorsarex.features.doordetails.DoorLookup;
import com.dorsarex.features.doordetails.DeviceDoorLookup;
import com.dorsarex.features.installation.InstallationActivity;
import com.melrovan.android.latchapp.routing.RoutingActivity;
import com.melrovan.android.latchapp.service.NfcUnlockService;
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
import installation.CameraPairing;
import installation.InstallationViewModel;
import installation.StandInCamera;
import java.util.HashMap;
import java.util.Map;
import environment.DynamicEnvironmentServiceImpl;
import firmware.FirmwareNotificationManager;
import firmware.FirmwareUpgradeProcess;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import li.MacAddressCache;
import network.BackendClient;
import nfc.NfcSessionManager;
import nfcdatasource.NfcDataSource;
import nfcstate.NfcStateRepository;
import reader.NfcReader;
import profile.ProfileRepository;
import store.SensorStore;
import nexmo.MessagingClient;
import nexmo.NexmoNotificationHandler;
import notifications.NotificationComponent;
import notifications.NotificationSubscriber;
import notifications.PushNotificationHandler;
import remoteconfig.UpdateRemoteConfigurationsTask;
import util.ResourceUtil;
import widgetcore.WidgetUnlockNotifier;
import widgetentry.WidgetEntryPoint;
import viewmodel.ViewModelFactory;

/** The singleton component, in the shape that Dagger generates for Hilt. */
public final class AppComponentImpl implements AppComponent, GeneratedComponent,
    GlideConfiguration.GlideEntryPoint, WidgetEntryPoint, NfcServiceInitializer.NfcServiceEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    PushNotificationInitializer.PushNotificationEntryPoint,
    UpdateRemoteConfigurationsTaskInitializer.UpdateRemoteConfigurationsEntryPoint,
    ProcessNexmoNotificationInitializer.ProcessNexmoNotificationEntryPoint {
  /**
   * Both context() and applicationContext() hand this out, and singletons keep it, so it must be
   * the application context.
   */
  private final Context context;

  /**
   * DoubleCheck makes one instance per component, built on the first get() under a lock, so
   * concurrent callers share it.
   */
  public final Provider<AnalyticsService> analyticsServiceProvider =
      DoubleCheck.provider(AnalyticsService::new);

  public final Provider<MacAddressCache> macAddressCacheProvider =
      DoubleCheck.provider(MacAddressCache::new);

  public final Provider<AuthenticationService> authenticationServiceProvider =
      DoubleCheck.provider(AuthenticationService::new);

  /**
   * This is the one BackendClient that every backend-facing singleton below is built with.
   */
  public final Provider<BackendClient> backendClientProvider = DoubleCheck.provider(BackendClient::new);

  public final Provider<LatchDeviceService> latchDeviceServiceProvider =
      DoubleCheck.provider(() -> new LatchDeviceService(backendClientProvider.get()));

  /** Unscoped: a new command for each get(). */
  public final Provider<LatchDeviceCommand> latchDeviceCommandProvider = LatchDeviceCommand::new;

  /** The application-lifetime scope, on the main thread as a process lifecycle scope is. */
  public final Provider<CoroutineScope> appScopeProvider = DoubleCheck.provider(
      () -> CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));

  /**
   * Field initializers run before the constructor sets context. These lambdas call context() only
   * at get(), so nothing may call get() during construction.
   */
  public final Provider<NfcStateRepository> nfcStateRepositoryProvider =
      DoubleCheck.provider(() -> new NfcStateRepository(context()));

  public final Provider<NfcSessionManager> nfcSessionManagerProvider =
      DoubleCheck.provider(() -> new NfcSessionManager(context(), nfcStateRepositoryProvider.get()));

  public final Provider<OnScreenActivityProvider> onScreenActivityProviderProvider =
      DoubleCheck.provider(OnScreenActivityProvider::new);

  public final Provider<ProfileRepository> profileRepositoryProvider =
      DoubleCheck.provider(() -> new ProfileRepository(context(), backendClientProvider.get()));

  /**
   * Shares the one ProfileRepository, and through it the one BackendClient.
   */
  public final Provider<UserServiceImpl> userServiceProvider =
      DoubleCheck.provider(() -> new UserServiceImpl(profileRepositoryProvider.get()));

  public final Provider<DynamicEnvironmentServiceImpl> environmentServiceProvider =
      DoubleCheck.provider(DynamicEnvironmentServiceImpl::new);

  public final Provider<SensorStore> sensorStoreProvider = DoubleCheck.provider(SensorStore::new);

  /**
   * Shares the device service, so upgrades and the widget talk to the same LatchDeviceService.
   */
  public final Provider<FirmwareUpgradeProcess> firmwareUpgradeProcessProvider = DoubleCheck.provider(
      () -> new FirmwareUpgradeProcess(latchDeviceServiceProvider.get(), backendClientProvider.get()));

  public final Provider<NotificationSubscriber> notificationSubscriberProvider =
      DoubleCheck.provider(NotificationSubscriber::new);

  public final Provider<UpdateRemoteConfigurationsTask> updateRemoteConfigurationsTaskProvider =
      DoubleCheck.provider(() -> new UpdateRemoteConfigurationsTask(context(), backendClientProvider.get()));

  public final Provider<MessagingClient> messagingClientProvider =
      DoubleCheck.provider(() -> new MessagingClient(context(), backendClientProvider.get()));

  /**
   * Built on the one MessagingClient, whose lock then serializes every login in the app.
   */
  public final Provider<NexmoNotificationHandler> nexmoNotificationHandlerProvider =
      DoubleCheck.provider(() -> new NexmoNotificationHandler(context(), messagingClientProvider.get()));


  public AppComponentImpl(Context context) {
    this.context = context;
  }

  public Context context() {
    return context;
  }

  /**
   * Returns the same context as context(); no separate application context is held.
   */
  public Context applicationContext() {
    return context;
  }

  @Override
  public NotificationComponent notificationComponent() {
    // Each call builds a new component and push handler around the one shared subscriber.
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

  /**
   * A new ResourceUtil on each injection.
   */
  public ResourceUtil resourceUtil() {
    return new ResourceUtil(context);
  }

  /** Where the door details screen finds its doors (the device layer's stand-in for now). */
  public DoorLookup doorLookup() {
    // A new lookup for each call, over the shared device service.
    return new DeviceDoorLookup(latchDeviceServiceProvider.get());
  }

  public CameraPairing cameraPairing() {
    return StandInCamera.INSTANCE;
  }

  public ViewModelFactory viewModelFactory() {
    // A fresh map per factory. Each creator runs only when that view model is asked for, and only
    // these two classes are registered.
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();
    // Each creation gets its own lookup from doorLookup().
    creators.put(DoorDetailViewModel.class, () -> new DoorDetailViewModel(doorLookup()));
    creators.put(InstallationViewModel.class, () -> new InstallationViewModel(cameraPairing()));
    return new ViewModelFactory(creators);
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
    // The provider itself, not a command, so the service can take a new command for each use.
    service.latchDeviceSetupAndUnlockCommandProvider = latchDeviceCommandProvider;
  }

  public void injectSignInActivity(SignInActivity activity) {
    activity.authenticationService = authenticationServiceProvider.get();
  }

  public void injectDoorDetailsActivity(DoorDetailsActivity activity) {
    activity.viewModelFactory = viewModelFactory();
  }

  public void injectInstallationActivity(InstallationActivity activity) {
    // ViewModelProvider returns the view model already stored for this activity, so the factory
    // runs only on first injection and a recreated activity keeps its walk.
    activity.installationViewModel =
        new ViewModelProvider(activity, viewModelFactory()).get(InstallationViewModel.class);
  }

  @Override
  public NfcDataSource nfcDataSource() {
    // A new data source per call, sharing the device service and handing on the unscoped command
    // provider.
    return new NfcDataSource(latchDeviceServiceProvider.get(), latchDeviceCommandProvider);
  }

  public NfcReader nfcReader() {
    // A new reader per call, on the same NFC state repository as the session manager.
    return new NfcReader(context, nfcStateRepositoryProvider.get());
  }

  public void injectNfcUnlockService(NfcUnlockService service) {
    service.nfcSessionManager = nfcSessionManagerProvider.get();
    service.nfcReader = nfcReader();
    service.onScreenActivityProvider = onScreenActivityProviderProvider.get();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // A new builder per service; each service component keeps only this parent.
    return new ServiceComponentImpl.Builder(this);
  }

  public void injectCurrentUserService(CurrentUserService service) {
    service.userService = userServiceProvider.get();
  }

  public FirmwareNotificationManager firmwareNotificationManager() {
    return new FirmwareNotificationManager(context);
  }

  public void injectFirmwareUpgradeService(FirmwareUpgradeService service) {
    // A new notification manager per injection; the upgrade process is the singleton.
    service.notificationManager = firmwareNotificationManager();
    service.firmwareUpgradeProcess = firmwareUpgradeProcessProvider.get();
  }
}
