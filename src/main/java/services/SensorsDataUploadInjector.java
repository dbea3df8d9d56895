package services;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The injector that Hilt generates for {@code SensorsDataUploadService}; the service injects
 * itself through the service component, which implements it.
 */
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface SensorsDataUploadInjector {
}
