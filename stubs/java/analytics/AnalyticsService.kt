// Stand-in for the analytics backend, which is not rebuilt here.
package analytics

import logging.Log

/**
 * Stand-in for the analytics backend, which is not rebuilt here: each event is written to the
 * app's log with its values.
 */
class AnalyticsService {
    fun trackNotification(notificationType: String) {
        Log.info("analytics: notification type=$notificationType")
    }

    fun trackDeepLinkHandled(url: String, path: String?, source: String, deferred: Boolean, result: String) {
        Log.info("analytics: deep link url=$url path=$path source=$source deferred=$deferred result=$result")
    }
}
