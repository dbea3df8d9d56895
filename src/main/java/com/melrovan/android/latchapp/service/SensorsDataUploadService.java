/*
 * Runs as a background upload service that passes locally stored sensor dump files to a
 * SensorDataUploader. inject() builds that uploader from the app component's context, the release
 * environment's sensors URL and key, and a sensor store. onCreate runs this injection before the
 * base service's own onCreate. createWork then turns the dump files into one Completable that
 * hands them to the uploader one after another.
 */
package com.melrovan.android.latchapp.service;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import di.AppComponentImpl;
import di.ServiceComponentImpl;

import environment.DynamicEnvironmentService;
import environment.EnvironmentType;

import filters.FileSelector;

import dagger.internal.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import logging.AppLog;

import io.reactivex.Completable;
import io.reactivex.Observable;

import sensors.SensorDataUploader;

import services.SensorsDataUploadInjector;
import services.UploaderFunction;

import store.SensorStore;

import io.reactivex.internal.operators.mixed.ObservableConcatMapCompletable;
import io.reactivex.internal.util.ErrorMode;

import uploads.BaseUploadService;

import util.LogMessage;

import wrappers.FunctionWrapper;

@AndroidEntryPoint
public class SensorsDataUploadService extends BaseUploadService implements GeneratedComponentManagerHolder {

  public static final int serviceId = 1;

  /**
   * Created lazily under componentManagerLock. Marking it volatile lets the double-checked read in
   * componentManager() see a fully built instance.
   */
  public volatile ServiceComponentManager serviceComponentManager;
  public SensorDataUploader sensorDataUploader;
  public final Object componentManagerLock = new Object();
  /**
   * Guards inject() so the uploader is built only once, even if onCreate runs again.
   */
  public boolean injected = false;

  // Uploads every file in the sensor dump directory, or fails if that directory is missing.
  @Override public final Completable createWork() {
    Completable sensorDataUpload;
    AppLog.verbose(new Object[0]);
    SensorDataUploader uploader = this.sensorDataUploader;
    LogMessage.set("executeAll");
    AppLog.debug();
    // The directory lives under the app's private files area, as given by the uploader's context.
    File file = new File(uploader.context.getFilesDir(), "sensor_dump");
    if (file.exists() && file.isDirectory()) {
      File[] files = file.listFiles(new FileSelector(4));
      Observable fileStream = Observable.fromArray(Arrays.copyOf(files, files.length));
      UploaderFunction uploadFunction = new UploaderFunction(0, uploader);
      FunctionWrapper uploadWrapper = new FunctionWrapper(16, uploadFunction);
      // Files are uploaded one at a time in array order. ErrorMode.IMMEDIATE ends the whole upload
      // at the first failed file, and 2 is the number of files prefetched.
      sensorDataUpload = new ObservableConcatMapCompletable(fileStream, uploadWrapper, ErrorMode.IMMEDIATE, 2);
    } else {
      // The error is delivered on subscription, so callers get a failing Completable rather than a
      // thrown exception.
      sensorDataUpload = Completable.error(new FileNotFoundException(file.getAbsolutePath()));
    }
    return sensorDataUpload;
  }

  @Override public final ServiceComponentManager componentManager() {
    // The first check skips the lock once the manager is set. The second check, inside the lock,
    // stops two threads from both creating a manager.
    if (serviceComponentManager == null) {
      synchronized (componentManagerLock) {
        if (serviceComponentManager == null) {
          serviceComponentManager = new ServiceComponentManager(this);
        }
      }
    }
    return serviceComponentManager;
  }

  public final void inject() {
    if (!injected) {
      injected = true;
      SensorsDataUploadInjector injector = (SensorsDataUploadInjector) generatedComponent();
      SensorsDataUploadService service = UnsafeCasts.unsafeCast(this);
      AppComponentImpl appComponent = ((ServiceComponentImpl) injector).appComponent;
      Context context = appComponent.context();
      // The environment service is fetched twice, once for the URL and once for the key, and both
      // values come from the release config.
      DynamicEnvironmentService environmentService = appComponent.environmentServiceProvider.get();
      Intrinsics.checkNotNullParameter(environmentService, "dynamicEnvironmentService");
      EnvironmentType release = EnvironmentType.release;
      String sensorsUrl = environmentService.getConfig(release).sensorsUrl;
      // Throws NullPointerException if the release config has no sensors URL. The key is checked
      // the same way below.
      Preconditions.checkNotNullFromProvides(sensorsUrl);
      DynamicEnvironmentService secondEnvironmentService = appComponent.environmentServiceProvider.get();
      Intrinsics.checkNotNullParameter(secondEnvironmentService, "dynamicEnvironmentService");
      String sensorsKey = secondEnvironmentService.getConfig(release).sensorsKey;
      Preconditions.checkNotNullFromProvides(sensorsKey);
      SensorStore sensorStore = appComponent.sensorStoreProvider.get();
      service.sensorDataUploader = new SensorDataUploader(context, sensorsUrl, sensorsKey, sensorStore);
    }
    // Runs on every call, whether or not injection happened, so the base service's setup always
    // follows injection.
    super.onCreate();
  }

  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override public final void onCreate() {
    inject();
  }
}
