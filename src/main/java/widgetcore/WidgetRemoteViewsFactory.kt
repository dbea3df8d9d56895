package widgetcore

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.melrovan.android.widget.R
import com.melrovan.android.widget.ui.core.LocksWidgetProvider.Companion.EXTRA_ITEM_ID

/**
 * The rows of the widget's door grid: each door of [WidgetState.doorsList] with its name and status.
 * A tap on a row fills in [EXTRA_ITEM_ID], the door's uuid, into the grid's unlock intent.
 */
internal class WidgetRemoteViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    override fun onCreate() {
    }

    // The rows are read from WidgetState each time, so there is nothing to reload here.
    override fun onDataSetChanged() {
    }

    override fun onDestroy() {
    }

    /**
     * Read live from WidgetState, so each count reflects the latest refresh.
     */
    override fun getCount(): Int = WidgetState.doorsList.size

    override fun getViewAt(position: Int): RemoteViews {
        val door = WidgetState.doorsList[position]
        return RemoteViews(context.packageName, R.layout.widget_door_item).apply {
            setTextViewText(R.id.doorNameTv, door.name)
            // statusText gives a string resource id, which is resolved here against the context.
            setTextViewText(R.id.doorStatusTv, context.getString(statusText(door.status)))
            // The host merges this fill-in intent into the grid's pending intent template, adding
            // only this door's uuid.
            setOnClickFillInIntent(R.id.doorItem, Intent().putExtra(EXTRA_ITEM_ID, door.uuid.toString()))
        }
    }

    /**
     * null lets the host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    /**
     * Every row inflates widget_door_item, so there is one view type.
     */
    override fun getViewTypeCount(): Int = 1

    /**
     * The uuid's high 64 bits stay the same for a door across refreshes, which matches
     * hasStableIds.
     */
    override fun getItemId(position: Int): Long = WidgetState.doorsList[position].uuid.mostSignificantBits

    override fun hasStableIds(): Boolean = true

    /**
     * Any status other than UNLOCKED or FAILED, IDLE included, shows as idle.
     */
    private fun statusText(status: DoorStatus): Int = when (status) {
        DoorState.UNLOCKED -> R.string.door_state_unlocked
        DoorState.FAILED -> R.string.door_state_failed
        else -> R.string.door_state_idle
    }
}
