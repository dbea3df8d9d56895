package widgetui

/** A screen of the widget's set-up. */
interface WidgetUiCallback
