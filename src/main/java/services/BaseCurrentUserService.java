package services;

import android.app.job.JobService;

/** Base of the job that refreshes the signed-in user's profile. */
public abstract class BaseCurrentUserService extends JobService {
}
