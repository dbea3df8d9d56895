package widgetcore

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The doors the widget shows, shared by the periodic refresh that fills it, the unlock service that
 * changes a door's status and the grid's factory that reads it (each on its own thread).
 */
object WidgetState {

    /** A door on the widget. */
    data class Item(val uuid: UUID, val name: String, val status: DoorStatus = DoorState.IDLE)

    val doorsList: MutableList<Item> = CopyOnWriteArrayList()

    /** The door being unlocked, while it is open. */
    var selectedDoorUuid: UUID? = null

    fun setDoors(doors: List<Item>) {
        doors.forEachIndexed { i, item ->
            if (i < doorsList.size) doorsList[i] = item else doorsList.add(item)
        }
        while (doorsList.size > doors.size) doorsList.removeAt(doorsList.size - 1)
    }
}
