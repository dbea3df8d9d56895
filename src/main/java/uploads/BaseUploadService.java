package uploads;

import android.app.job.JobParameters;
import android.app.job.JobService;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import logging.AppLog;

/** A job that uploads what the device collected: runs {@link #createWork()} in the background. */
public abstract class BaseUploadService extends JobService {
  private final CompositeDisposable disposables = new CompositeDisposable();

  /** The upload to run for one start of the job. */
  public abstract Completable createWork();

  @Override public boolean onStartJob(JobParameters params) {
    // The upload runs on an IO thread, because job callbacks arrive on the main thread.
    disposables.add(createWork().subscribeOn(Schedulers.io()).subscribe(
        () -> {
          AppLog.d("upload done");
          jobFinished(params, false);
        },
        error -> {
          // The job runs again at its next period
          AppLog.d("upload failed: " + error);
          jobFinished(params, false);
        }));
    // True: the job keeps running until jobFinished is called.
    return true;
  }

  @Override public boolean onStopJob(JobParameters params) {
    // Cancels every upload this service started. A disposed CompositeDisposable also disposes
    // anything added to it later.
    disposables.dispose();
    // False: stopped work is not rescheduled.
    return false;
  }
}
