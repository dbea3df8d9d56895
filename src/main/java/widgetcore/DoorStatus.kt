package widgetcore

/** What the widget shows of a door. */
interface DoorStatus
