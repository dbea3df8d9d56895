package widgetcore

/** The states a door goes through on the widget: IDLE, then UNLOCKED or FAILED, then IDLE again. */
sealed class DoorState : DoorStatus {
    data object IDLE : DoorState()

    /**
     * Only UNLOCKED is an OpenDoorStatus, so only it keeps the door selected.
     */
    data object UNLOCKED : DoorState(), OpenDoorStatus

    data object FAILED : DoorState()
}
