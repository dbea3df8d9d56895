package di;

import android.app.Service;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import services.SensorsDataUploadInjector;

/** A service's component, in the shape that Dagger generates for Hilt, below {@link AppComponentImpl}. */
public final class ServiceComponentImpl implements GeneratedComponent, ServiceComponent, SensorsDataUploadInjector {
  public final AppComponentImpl appComponent;

  ServiceComponentImpl(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  /** What hilt-android's ServiceComponentManager builds a service's component with. */
  static final class Builder implements ServiceComponentBuilder {
    private final AppComponentImpl appComponent;
    /**
     * Set by service(); build() requires it.
     */
    private Service service;

    Builder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override public ServiceComponentBuilder service(Service service) {
      // A null service throws NullPointerException here rather than at build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override public ServiceComponent build() {
      // Throws IllegalStateException when service() was never called; the service itself is not
      // passed to the component.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent);
    }
  }
}
