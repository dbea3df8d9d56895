/*
 * Drives a home-screen widget that lists doors and lets the user unlock one. On update it gets the
 * auth and device services from the Hilt entry point, then renders each widget instance in one of
 * three layouts: a sign-in prompt when no linked OAuth type is reported, a setup button when the
 * shared door list is empty, or a grid whose rows come from LocksWidgetService. Tapping a grid row
 * comes back here as an unlock broadcast, which starts WidgetForegroundService; that service then
 * broadcasts state actions that make the grid reload. A unique 30-minute periodic job is scheduled
 * when the first instance is placed and cancelled when the last one is removed.
 */
package com.melrovan.android.widget.ui.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dorsarex.features.signin.SignInActivity
import com.melrovan.android.domain.service.impl.AuthenticationService
import com.melrovan.android.widget.R
import com.melrovan.android.widget.ui.WidgetActivity
import dagger.hilt.EntryPoints
import deviceservice.LatchDeviceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLog
import widgetcore.WidgetState
import widgetentry.WidgetEntryPoint
import java.util.concurrent.TimeUnit

internal class LocksWidgetProvider : AppWidgetProvider() {

    /**
     * The main dispatcher keeps RemoteViews work on the main thread, and SupervisorJob stops one
     * failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Assigned in onUpdate before the coroutine that reads it is launched; calling isLinkedToLatch
     * before that assignment throws.
     */
    private lateinit var authenticationService: AuthenticationService

    private lateinit var latchDeviceService: LatchDeviceService

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // A refresh with no widget ids has nothing to render, so it returns before resolving
        // services.
        if (appWidgetIds.isEmpty()) return
        // This receiver carries no @AndroidEntryPoint, so its services are pulled from the entry
        // point on the application context.
        val entryPoint =
            EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java)
        authenticationService = entryPoint.authService()
        latchDeviceService = entryPoint.latchDeviceService()
        scope.launch {
            // The link check runs once and its result is shared by every id, e.g. ids [7, 9] both
            // get the same layout branch.
            val isLinkedToLatch = isLinkedToLatch()
            appWidgetIds.forEach { appWidgetId ->
                updateWidget(context, appWidgetManager, appWidgetId, isLinkedToLatch)
            }
        }
        // The coroutine is only queued on the main dispatcher at this point, so the widgets are
        // redrawn after onUpdate returns.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        AppLog.d()
        // Cancels the job that onEnabled scheduled under the same unique name.
        WorkManager.getInstance(context).cancelUniqueWork(WIDGET_UPDATE_WORK)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppLog.d()
        // TimeUnit.MINUTES.toMinutes(30) is simply 30, so the job repeats every 30 minutes.
        val periodicWork =
            PeriodicWorkRequestBuilder<WidgetPeriodicUpdateWorker>(
                TimeUnit.MINUTES.toMinutes(30),
                TimeUnit.MINUTES,
            ).build()
        // KEEP leaves an already scheduled job with this name untouched, so a repeat onEnabled
        // does not reset its timing.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                WIDGET_UPDATE_WORK,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork,
            )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.d()
        if (context == null || intent == null) return
        // Every branch, and any other action, still reaches super.onReceive, which dispatches
        // standard widget broadcasts such as update and enable; only an unlock with an empty id
        // returns early.
        when (intent.action) {
            // Tells the grid of every placed instance of this provider that its data changed, so
            // the collection's factory is asked for rows again.
            UPDATE_WIDGET_DOORS_ACTION -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetManager.getAppWidgetIds(
                        ComponentName(context, LocksWidgetProvider::class.java)
                    ),
                    R.id.locksGridView,
                )
            }

            // Sent by WidgetForegroundService after each door status change; it does the same
            // reload as the branch above.
            EXTRA_UPDATE_STATE_ACTION -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetManager.getAppWidgetIds(
                        ComponentName(context, LocksWidgetProvider::class.java)
                    ),
                    R.id.locksGridView,
                )
            }

            UNLOCK_ACTION -> {
                // The item id is expected to be merged in from the tapped row's fill-in intent; a
                // missing extra becomes an empty string and is logged and dropped.
                val itemId = intent.getStringExtra(EXTRA_ITEM_ID).orEmpty()
                if (itemId.isNotEmpty()) {
                    val serviceIntent =
                        Intent(context, WidgetForegroundService::class.java)
                            .putExtra(EXTRA_ITEM_ID, itemId)
                    // A foreground start lets the unlock outlive this broadcast; the service must
                    // then call startForeground, which its onStartCommand does.
                    ContextCompat.startForegroundService(context, serviceIntent)
                } else {
                    AppLog.log()
                    return
                }
            }
        }
        super.onReceive(context, intent)
    }

    /**
     * The app counts as linked when the auth service reports any non-null linked OAuth type.
     */
    private fun isLinkedToLatch() = authenticationService.getLinkedOauthType() != null

    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        isLinkedToLatch: Boolean,
    ) {
        // Construct the RemoteViews object
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout)
        if (isLinkedToLatch) {
            remoteViews.setViewVisibility(R.id.llLinkedLatch, View.GONE)
            remoteViews.setViewVisibility(R.id.widgetSvLinked, View.VISIBLE)

            // This list is shared with WidgetForegroundService, which replaces entries in place as
            // unlocks progress.
            val doorsList = WidgetState.doorsList

            // With no doors, the grid is hidden and a setup button opens WidgetActivity, clearing
            // activities above it if the activity is already in a task.
            if (doorsList.isEmpty()) {
                remoteViews.setViewVisibility(R.id.locksGridView, View.GONE)
                remoteViews.setViewVisibility(R.id.setupHeaderTv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.setupActionBtn, View.VISIBLE)
                val widgetOpenAppIntent = Intent(context, WidgetActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    action = Intent.ACTION_VIEW
                }
                val pendingOpenAppIntent = PendingIntent.getActivity(
                    context,
                    0,
                    widgetOpenAppIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews.setOnClickPendingIntent(R.id.setupActionBtn, pendingOpenAppIntent)
            } else {
                remoteViews.setViewVisibility(R.id.locksGridView, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.setupHeaderTv, View.GONE)
                remoteViews.setViewVisibility(R.id.setupActionBtn, View.GONE)

                // The grid's rows are supplied by LocksWidgetService through its views factory.
                val service = Intent(context, LocksWidgetService::class.java)
                remoteViews.setRemoteAdapter(R.id.locksGridView, service)

                val locksGridIntent = Intent(context, LocksWidgetProvider::class.java).apply {
                    action = UNLOCK_ACTION
                }

                // One template broadcast serves the whole grid, and each row adds its own item id
                // as a fill-in. The template must be mutable for that merge, and from Android 12
                // mutability has to be declared explicitly.
                val locksGridPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        context, 0, locksGridIntent,
                        PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context, 0, locksGridIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                remoteViews.setPendingIntentTemplate(R.id.locksGridView, locksGridPendingIntent)
            }
        } else {
            remoteViews.setViewVisibility(R.id.llLinkedLatch, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.locksGridView, View.GONE)
            remoteViews.setViewVisibility(R.id.setupHeaderTv, View.GONE)
            remoteViews.setViewVisibility(R.id.setupActionBtn, View.GONE)

            val launchIntent = Intent(context, SignInActivity::class.java)
            // If creating the sign-in pending intent throws ClassNotFoundException, the error is
            // logged and null is passed as the click intent instead.
            val pendingIntent = try {
                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            } catch (e: ClassNotFoundException) {
                AppLog.e()
                null
            }
            remoteViews.setOnClickPendingIntent(R.id.llLinkedLatch, pendingIntent)

            // Clearing the shared list means the next linked render shows the setup state until
            // doors are set again.
            WidgetState.setDoors(emptyList())
        }
        // Pushes the finished layout to this one instance, replacing the views it showed before.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    companion object {

        /**
         * These action and extra strings are also used by WidgetForegroundService, which imports
         * the item-id extra and the state action.
         */
        const val UNLOCK_ACTION = "com.melrovan.android.widget.ui.core.UNLOCK_ACTION"

        const val UPDATE_WIDGET_DOORS_ACTION =
            "com.melrovan.android.widget.ui.core.UPDATE_WIDGET_DOORS_ACTION"

        const val EXTRA_UPDATE_STATE_ACTION =
            "com.melrovan.android.widget.ui.core.EXTRA_UPDATE_STATE_ACTION"

        const val EXTRA_ITEM_ID = "com.melrovan.android.widget.ITEM_ID"

        /**
         * A unique work name that ties onEnabled's scheduling to onDisabled's cancel.
         */
        private const val WIDGET_UPDATE_WORK = "widgetUpdateWork"
    }
}
