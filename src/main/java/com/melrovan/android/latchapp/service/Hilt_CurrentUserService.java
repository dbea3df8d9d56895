package com.melrovan.android.latchapp.service;

import dagger.hilt.internal.GeneratedComponentManager;
import di.AppComponentImpl;
import services.BaseCurrentUserService;

/** What the Hilt plugin would generate for {@link CurrentUserService}: injects in onCreate. */
public abstract class Hilt_CurrentUserService extends BaseCurrentUserService {
  @Override public void onCreate() {
    // The application must be a GeneratedComponentManager holding an AppComponentImpl, or the
    // casts throw. Injection comes before super.onCreate.
    Object component = ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
    ((AppComponentImpl) component).injectCurrentUserService((CurrentUserService) this);
    super.onCreate();
  }
}
