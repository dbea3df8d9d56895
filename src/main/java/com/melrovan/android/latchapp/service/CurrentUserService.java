/*
 * Runs as a scheduled job that fetches profile data through the user service's profile repository
 * and hands the result back to that repository. onStartJob builds the Rx chain: a profile request
 * turned into a Single, then mapped, peeked and flat-mapped into a Completable. Failures go to a
 * handler, the chain is retried up to twice, and the whole chain runs on the IO scheduler. The
 * subscriber is kept in a CompositeDisposable so that onStopJob can cancel the work.
 */
package com.melrovan.android.latchapp.service;

import actions.ServiceAction;

import adapters.ConsumerAdapter;
import adapters.FunctionAdapter;

import android.app.job.JobParameters;

import callbacks.ServiceCallback;

import com.melrovan.android.domain.service.impl.ServiceFunction;
import com.melrovan.android.domain.service.impl.UserServiceHandlers;
import com.melrovan.android.domain.service.impl.UserServiceImpl;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

import logging.AppLog;

import mappers.RepositoryMapper;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import profile.ProfileFunctions;
import profile.ProfileRepository;
import profile.ProfileRequest;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;

import users.UserService;

import util.Coroutines;
import util.LogMessage;

@AndroidEntryPoint public class CurrentUserService extends Hilt_CurrentUserService {
  public static final int jobId = 0;
  private final CompositeDisposable disposables = new CompositeDisposable();

  public UserService userService;

  /**
   * One hour in milliseconds, 3,600,000.
   */
  public static final long period;

  static {
    period = TimeUnit.HOURS.toMillis(1L);
  }

  @Override public final boolean onStartJob(JobParameters params) {
    LogMessage.set("onStartJob");
    AppLog.debug();
    // Casts to the concrete implementation to reach its profileRepository field. Any other
    // UserService implementation would throw ClassCastException here.
    UserServiceImpl service = (UserServiceImpl) userService;
    ProfileRepository repository = service.profileRepository;
    Single request = Coroutines.toResult(new ProfileRequest(repository, null));
    FunctionAdapter mapper = new FunctionAdapter(14, ProfileFunctions.mapper);
    SingleMap mapped = new SingleMap(request, mapper);
    ConsumerAdapter consumer = new ConsumerAdapter(27, ProfileFunctions.consumer);
    SingleDoOnSuccess peeked = new SingleDoOnSuccess(mapped, consumer);
    RepositoryMapper repositoryMapper = new RepositoryMapper(3, repository);
    ConsumerAdapter repositoryConsumer = new ConsumerAdapter(28, repositoryMapper);
    SingleFlatMapCompletable chained = new SingleFlatMapCompletable(peeked, repositoryConsumer);
    ServiceFunction handler = new ServiceFunction(2, UserServiceHandlers.defaultHandler);
    Consumer emptyCallback = Functions.emptyConsumer();
    Action emptyAction = Functions.EMPTY_ACTION;
    // The handler sits in CompletablePeek's error slot, so it sees each failure before retry(2)
    // resubscribes. The chain runs at most three times before an error reaches the subscriber.
    Completable currentUserUpdate = service.wrap(new CompletablePeek(chained, emptyCallback, handler, emptyAction, emptyAction, emptyAction, emptyAction)).retry(2L);
    Scheduler scheduler = Schedulers.io();
    // subscribeOn moves the whole chain, including each retry, onto the IO pool, so the subscribe
    // call below returns without waiting for the work.
    Completable scheduledUpdate = currentUserUpdate.subscribeOn(scheduler);
    ServiceAction firstCallback = new ServiceAction(this, 21, params);
    ServiceCallback secondCallback = new ServiceCallback(this, 13, params);
    // Both callbacks receive this service and the job parameters. The observer calls one on
    // completion and the other on error.
    CallbackCompletableObserver updateSubscriber = new CallbackCompletableObserver(firstCallback, secondCallback);
    // Subscribes inline; unexpected failures go to the error handler and are rethrown wrapped.
    try {
      scheduledUpdate.subscribe(updateSubscriber);
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable e) {
      Exceptions.throwIfFatal(e);
      RxJavaPlugins.onError(e);
      NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
      wrapped.initCause(e);
      throw wrapped;
    }

    // The subscriber is added only after subscribe succeeds, so onStopJob has it to dispose.
    disposables.add(updateSubscriber);

    // Returning true tells the system the job continues on another thread after this method
    // returns.
    return true;
  }

  @Override public final boolean onStopJob(JobParameters params) {
    LogMessage.set("onStopJob");
    AppLog.debug();
    // Disposing cancels any running update. Returning false asks the system not to reschedule this
    // stopped run.
    disposables.dispose();
    return false;
  }
}
