package di;

import analytics.AnalyticsService;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.dorsarex.features.doordetails.DoorDetailViewModel;
import com.dorsarex.features.doordetails.DoorDetailsActivity;
import com.dorsarex.features.doordetails.DoorLookup;
import com.dorsarex.features.doordetails.StandInDoors;
import com.dorsarex.features.installation.InstallationActivity;
import com.melrovan.android.latchapp.routing.RoutingActivity;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import installation.CameraPairing;
import installation.InstallationViewModel;
import installation.StandInCamera;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import util.ResourceUtil;
import viewmodel.ViewModelFactory;

/** The singleton component, in the shape that Dagger generates for Hilt. */
public final class AppComponentImpl implements AppComponent, GeneratedComponent {
  private final Context context;

  public final Provider<AnalyticsService> analyticsServiceProvider =
      DoubleCheck.provider(AnalyticsService::new);

  public AppComponentImpl(Context context) {
    this.context = context;
  }

  public Context context() {
    return context;
  }

  public ResourceUtil resourceUtil() {
    return new ResourceUtil(context);
  }

  /** Where the door details screen finds its doors (the device layer's stand-in for now). */
  public DoorLookup doorLookup() {
    return StandInDoors.INSTANCE;
  }

  public CameraPairing cameraPairing() {
    return StandInCamera.INSTANCE;
  }

  public ViewModelFactory viewModelFactory() {
    Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> creators = new HashMap<>();
    creators.put(DoorDetailViewModel.class, () -> new DoorDetailViewModel(doorLookup()));
    creators.put(InstallationViewModel.class, () -> new InstallationViewModel(cameraPairing()));
    return new ViewModelFactory(creators);
  }

  public void injectRoutingActivity(RoutingActivity activity) {
    activity.resourceUtil = resourceUtil();
    activity.analyticsService = analyticsServiceProvider.get();
  }

  public void injectDoorDetailsActivity(DoorDetailsActivity activity) {
    activity.viewModelFactory = viewModelFactory();
  }

  public void injectInstallationActivity(InstallationActivity activity) {
    activity.installationViewModel =
        new ViewModelProvider(activity, viewModelFactory()).get(InstallationViewModel.class);
  }
}
