package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's activity on screen (resumed), or null; the Application registers it for the callbacks. */
class OnScreenActivityProvider : Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that readers off the main thread see the most recent activity.
     */
    @Volatile
    var activity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so a late pause of an older activity can't clear a newer one that
        // has already resumed.
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
