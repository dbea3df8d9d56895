package actions;

import android.app.job.JobParameters;
import android.app.job.JobService;
import io.reactivex.functions.Consumer;

/**
 * The shrinker's merged group of the services' lambdas that take a failure, told apart by
 * {@code index}. Index 21: the profile job's update failed after its retries, so the job is done
 * until its next period.
 */
public final class ServiceAction implements Consumer<Throwable> {
  private final JobService service;
  private final int index;
  private final JobParameters params;

  public ServiceAction(JobService service, int index, JobParameters params) {
    this.service = service;
    this.index = index;
    this.params = params;
  }

  /**
   * The error itself is not looked at. The job ends without asking for a reschedule, so it runs
   * again only at its next period.
   */
  @Override public void accept(Throwable error) {
    switch (index) {
      case 21:
        service.jobFinished(params, false);
        break;
      default:
        // Any other index is wired wrongly, and throwing keeps it from ending some job silently.
        throw new IllegalStateException("ServiceAction " + index);
    }
  }
}
