/*
 * Short-lived activity that reads its launching intent and dispatches on it. A notification bundle
 * or a JSON extra carrying LatchContent goes to handleContent; otherwise a deep-link URI is
 * matched against route path strings resolved from resources. The checks run in that order and the
 * first one present returns, so a notification bundle wins over both others. Deep links are
 * reported to analytics, and only booking links open another screen before the activity finishes.
 */
package com.melrovan.android.latchapp.routing

import analytics.AnalyticsService
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.melrovan.android.latchapp.screen.spacebooking.SpaceBookingActivity
import content.ErrorContent
import content.LatchContent
import content.NotificationType
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.LifecycleLog
import java.util.UUID
import javax.inject.Inject
import logging.Log
import navigation.BaseActivity
import navigation.BookingRoute
import navigation.Dashboard
import navigation.Home
import navigation.Route
import navigation.Settings
import navigation.Unrouted
import util.ResourceUtil
import util.fromJsonOrNull
import util.gson

@AndroidEntryPoint
class RoutingActivity : Hilt_RoutingActivity(0) {

    @Inject
    lateinit var resourceUtil: ResourceUtil
    @Inject
    lateinit var analyticsService: AnalyticsService


    /**
     * Null content, including a JSON extra that failed to parse, only logs a warning; any other
     * content is reported to analytics as a subscribed notification.
     */
    fun handleContent(latchContent: LatchContent?) {

        if (latchContent == null) {
            Log.warn("No latch content to handle")
            return
        }

        Log.info("Handling latch content")
        analyticsService.trackNotification(
            notificationType = NotificationType.SUBSCRIBED.name,
        )


        val map = Route.values().associateBy {
            resourceUtil.getStringFromRes(it.pathResId)
        }

        // Only non-error content is written to the log as text; error content is tracked but not
        // logged.
        if (latchContent !is ErrorContent) Log.warn(latchContent.toString())
    }


    /**
     * Entry point for [RoutingActivity]:
     *
     *  - Case I:
     *      A notification [Bundle] extra carrying a parcelable [LatchContent].
     *  - Otherwise:
     *      The [LatchContent] passed as a JSON extra.
     *  - Case II:
     *      A deep link [Uri] in the intent data.
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.debug(LifecycleLog.message("onCreate"))


        // CHECK NOTIFICATION BUNDLES

        // Case I:
        val notificationBundle = intent.getBundleExtra(
            /* name = */ "activity_bundle_key"
        )

        if (notificationBundle != null) {
            // Unwrap Notification Bundles
            handleContent(
                latchContent = notificationBundle.getParcelable("latchContent")
            )
            // Returning here skips the JSON-extra and deep-link checks, and also the finish() call
            // at the end of the deep-link branch.
            return
        }

        // A JSON extra is handled even when it cannot be parsed
        intent.extras?.get("latchContent")
            ?.let { rawContent: Any ->
                handleContent(gson.fromJsonOrNull<LatchContent>(rawContent.toString()))
                // Because let is inline, this returns from onCreate itself, so the deep-link check
                // never runs when a latchContent extra exists, whether or not it parsed.
                return
            }


        // Case II
        val data = intent.data
        // Without intent data, nothing further happens and finish() is not called.
        data?.also { deeplinkUri: Uri ->
            val routesByResourceStrings =
                Route.values().associateBy {
                    // Keys are the resolved path strings; if two routes resolve to the same
                    // string, associateBy keeps the later route.
                    resourceUtil.getStringFromRes(it.pathResId)
                }

            // Matching is exact on the URI path alone, with host and query ignored, so a path with
            // an extra trailing slash no longer equals its resource string and falls to UNKNOWN,
            // as does a null path.
            val route = deeplinkUri.path?.let { routesByResourceStrings[it] } ?: Route.UNKNOWN

            val destination = when (route) {
                Route.UNKNOWN -> {
                    Log.warn(deeplinkUri.path)
                    Unrouted
                }
                Route.HOME -> Home
                Route.DASHBOARD -> Dashboard
                Route.SETTINGS -> Settings
                Route.BOOKINGS -> {
                    val stringUuid =
                        deeplinkUri.getQueryParameter("bookings_uuid")
                    // A booking link missing this parameter, or whose value UUID.fromString
                    // rejects, becomes Unrouted rather than throwing.
                    if (stringUuid == null) {
                        Log.warn("Missing param name=bookings_uuid")
                        Unrouted
                    } else {
                        try {
                            BookingRoute(UUID.fromString(stringUuid))
                        } catch (e: IllegalArgumentException) {
                            Log.warn("Invalid param name=bookings_uuid, value=${stringUuid}")
                            Unrouted
                        }
                    }
                }
            }


            // Analytics
            val result = when (destination) {
                // Home, Dashboard and Settings count as Routed here even though only bookings
                // launch a screen below.
                Unrouted -> "Not Routed"
                else -> "Routed"
            }

            analyticsService.trackDeepLinkHandled(
                url = deeplinkUri.toString(),
                path = deeplinkUri.path,
                source = "External Link",
                deferred = false,
                result = result,
            )

            // Only the booking screen is part of this app; every link closes the router.
            if (destination is BookingRoute) {
                startActivity(
                    Intent(this, SpaceBookingActivity::class.java)
                        .putExtra("extra.route_type", screens.BookingRoute(destination.bookingUuid))
                )
            }
            // Reached for every deep link, routed or not, so the activity does not stay open after
            // handling a link.
            finish()
        }
    }
}
