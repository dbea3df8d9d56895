package widgetui

/** What the widget's set-up screen shows: an error to tell, and whether it is loading. */
data class WidgetUiState(val error: String?, val isLoading: Boolean)
