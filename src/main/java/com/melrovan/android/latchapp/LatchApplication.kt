package com.melrovan.android.latchapp

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import androidx.work.Configuration
import com.melrovan.android.latchapp.service.CurrentUserService
import com.melrovan.android.latchapp.service.SensorsDataUploadService
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponentImpl
import kotlinx.coroutines.cancel
import timber.log.Timber

/** The app: holds the one singleton component, where Hilt's entry points find it. */
class LatchApplication : Application(), GeneratedComponentManager<AppComponentImpl>, Configuration.Provider {
    /**
     * Built on first use, which comes after the Application context exists; by default lazy guards
     * the first build across threads.
     */
    private val component by lazy { AppComponentImpl(this) }
    private val logTree = Timber.DebugTree()

    override fun onCreate() {
        super.onCreate()
        // Timber's log goes to android.util.Log
        Timber.plant(logTree)
        // NFC unlock asks which activity is on screen
        registerActivityLifecycleCallbacks(component.onScreenActivityProviderProvider.get())
        // The background jobs, hourly: the profile refresh and the sensor-data upload
        val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        // schedule replaces a pending job with the same id, so running this at every start keeps
        // one job per id. Both ids must differ and stay outside WorkManager's 1000–20000 range.
        jobScheduler.schedule(
            JobInfo.Builder(CurrentUserService.jobId, ComponentName(this, CurrentUserService::class.java))
                .setPeriodic(CurrentUserService.period).build()
        )
        // This uses CurrentUserService.period too, so changing that period moves the upload's
        // interval as well.
        jobScheduler.schedule(
            JobInfo.Builder(SensorsDataUploadService.serviceId, ComponentName(this, SensorsDataUploadService::class.java))
                .setPeriodic(CurrentUserService.period).build()
        )
    }

    /**
     * Called in emulated processes only (Robolectric, at each test's end): the app's work ends, and
     * its log tree goes, so the next test's app doesn't log each line twice.
     */
    override fun onTerminate() {
        // The scope is cancelled before the tree is uprooted, so work still winding down can log
        // to it.
        component.appScopeProvider.get().cancel()
        Timber.uproot(logTree)
        super.onTerminate()
    }

    override fun generatedComponent(): AppComponentImpl = component

    /** WorkManager's jobs take JobScheduler ids above the app's own jobs' ids. */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setJobSchedulerJobIdRange(1000, 20000).build()
}
