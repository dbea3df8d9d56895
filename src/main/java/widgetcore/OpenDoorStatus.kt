package widgetcore

/** A status of a door that is open; the door stays the widget's selected one while it lasts. */
interface OpenDoorStatus : DoorStatus
