package com.melrovan.android.widget.ui.core

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melrovan.android.widget.ui.core.LocksWidgetProvider.Companion.UPDATE_WIDGET_DOORS_ACTION
import dagger.hilt.EntryPoints
import logging.AppLog
import widgetcore.WidgetState
import widgetentry.WidgetEntryPoint

/**
 * The widget's periodic refresh: reads the user's doors into [WidgetState] and tells the widget to
 * reload its grid.
 */
internal class WidgetPeriodicUpdateWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A worker is not injected, so the service comes from the Hilt entry point on the
        // application context.
        val latchDeviceService =
            EntryPoints.get(applicationContext, WidgetEntryPoint::class.java).latchDeviceService()
        // If this throws, the run ends with setDoors not called, and the widget keeps its previous
        // doors.
        val doors = latchDeviceService.refreshLatchDevices()
        AppLog.d("${doors.size} doors")
        WidgetState.setDoors(doors.map { WidgetState.Item(it.uuid, it.name) })
        // An explicit intent, so only LocksWidgetProvider receives the update action.
        applicationContext.sendBroadcast(
            Intent(applicationContext, LocksWidgetProvider::class.java).setAction(UPDATE_WIDGET_DOORS_ACTION)
        )
        return Result.success()
    }
}
