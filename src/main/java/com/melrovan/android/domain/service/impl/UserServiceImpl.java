package com.melrovan.android.domain.service.impl;

import io.reactivex.Completable;
import logging.Log;
import profile.ProfileRepository;
import users.UserService;

/** The user's account operations, on the profile that {@link #profileRepository} holds. */
public final class UserServiceImpl implements UserService {
  public final ProfileRepository profileRepository;

  public UserServiceImpl(ProfileRepository profileRepository) {
    this.profileRepository = profileRepository;
  }

  /** Every operation of the service runs through here: its completion is written to the log. */
  public Completable wrap(Completable operation) {
    // doOnComplete logs only on success, so an error passes through without this log line. Nothing
    // runs until the returned Completable is subscribed.
    return operation.doOnComplete(() -> Log.INSTANCE.info("user service: done"));
  }
}
