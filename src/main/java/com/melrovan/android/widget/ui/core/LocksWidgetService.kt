/*
 * Binds the widget's door grid to its row source: each request for a factory returns a new
 * WidgetRemoteViewsFactory on the application context, and the intent's contents are not read.
 */
package com.melrovan.android.widget.ui.core

import android.content.Intent
import android.widget.RemoteViewsService
import dagger.hilt.android.AndroidEntryPoint
import widgetcore.WidgetRemoteViewsFactory

@AndroidEntryPoint
internal class LocksWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return WidgetRemoteViewsFactory(applicationContext)
    }
}
