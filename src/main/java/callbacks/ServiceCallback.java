package callbacks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import io.reactivex.functions.Action;

/**
 * The shrinker's merged group of the services' completion lambdas, told apart by {@code index}.
 * Index 13: the profile job's update is done, and so is the job.
 */
public final class ServiceCallback implements Action {
  private final JobService service;
  private final int index;
  private final JobParameters params;

  public ServiceCallback(JobService service, int index, JobParameters params) {
    this.service = service;
    this.index = index;
    this.params = params;
  }

  @Override public void run() {
    switch (index) {
      case 13:
        // false asks for no reschedule, since the update has finished.
        service.jobFinished(params, false);
        break;
      default:
        // Any other index throws, so a misrouted callback never ends the wrong job.
        throw new IllegalStateException("ServiceCallback " + index);
    }
  }
}
