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

import disposables.DisposableBag;

import errors.FatalErrors;

import functions.Action;
import functions.Callback;
import functions.Defaults;

import helpers.ErrorHandler;

import java.util.concurrent.TimeUnit;

import logging.AppLog;

import mappers.RepositoryMapper;

import observers.CallbackObserver;

import operators.ChainedTask;
import operators.HooksTask;
import operators.ScheduledObserver;

import profile.ProfileFunctions;
import profile.ProfileRepository;
import profile.ProfileRequest;

import reactive.ScheduledTask;
import reactive.Task;
import reactive.TaskScheduler;

import schedulers.AppSchedulers;

import services.BaseCurrentUserService;

import singles.AsyncResult;
import singles.MappedResult;
import singles.PeekedResult;

import users.UserService;

import util.Coroutines;
import util.LogMessage;

/**
 * Job service that refreshes the current user's profile in the background.
 */
@AndroidEntryPoint public class CurrentUserService extends BaseCurrentUserService {
  public static final int jobId = 0;
  private final DisposableBag disposables = new DisposableBag(0);

  public UserService userService;

  static {
    TimeUnit.HOURS.toMillis(1L);
  }

  @Override public final boolean onStartJob(JobParameters params) {
    LogMessage.set("onStartJob");
    // The profile result is mapped, then passed to a consumer, then handed to the repository; a
    // failure goes to the default handler.
    AppLog.debug();
    UserServiceImpl service = (UserServiceImpl) userService;
    ProfileRepository repository = service.profileRepository;
    AsyncResult request = Coroutines.toResult(new ProfileRequest(repository, null));
    FunctionAdapter mapper = new FunctionAdapter(14, ProfileFunctions.mapper);
    MappedResult mapped = new MappedResult(request, mapper, 1);
    ConsumerAdapter consumer = new ConsumerAdapter(27, ProfileFunctions.consumer);
    PeekedResult peeked = new PeekedResult(mapped, consumer, 1);
    RepositoryMapper repositoryMapper = new RepositoryMapper(3, repository);
    ConsumerAdapter repositoryConsumer = new ConsumerAdapter(28, repositoryMapper);
    ChainedTask chained = new ChainedTask(peeked, 4, repositoryConsumer);
    ServiceFunction handler = new ServiceFunction(2, UserServiceHandlers.defaultHandler);
    Callback emptyCallback = Defaults.emptyCallback;
    Action emptyAction = Defaults.emptyAction;
    // The whole chain is retried up to two more times before the failure reaches the subscriber.
    Task currentUserUpdate = service.wrap(new HooksTask(chained, handler, emptyCallback, emptyAction, emptyAction, emptyAction)).retry(2L);
    TaskScheduler scheduler = AppSchedulers.background;
    ScheduledTask scheduledUpdate = currentUserUpdate.runOn(scheduler);
    ServiceAction firstCallback = new ServiceAction(this, 21, params);
    ServiceCallback secondCallback = new ServiceCallback(this, 13, params);
    CallbackObserver updateSubscriber = new CallbackObserver(firstCallback, secondCallback);
    // Subscribes inline; unexpected failures go to the error handler and are rethrown wrapped.
    try {
      // Subscribing starts the work on the background scheduler; the callbacks receive params so
      // they can report the job as finished.
      scheduledUpdate.subscribe(new ScheduledObserver(updateSubscriber, scheduler));
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable e) {
      FatalErrors.rethrowIfFatal(e);
      ErrorHandler.onError(e);
      // Only a NullPointerException may escape here, so other throwables are wrapped as its cause;
      // fatal errors were already rethrown as they are.
      NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
      wrapped.initCause(e);
      throw wrapped;
    }

    // Kept so onStopJob can cancel the update if the system stops the job early.
    disposables.add(updateSubscriber);

    // True tells the system the work continues asynchronously after this method returns.
    return true;
  }

  @Override public final boolean onStopJob(JobParameters params) {
    LogMessage.set("onStopJob");
    AppLog.debug();
    disposables.dispose();
    // False asks the system not to reschedule the stopped job.
    return false;
  }
}
