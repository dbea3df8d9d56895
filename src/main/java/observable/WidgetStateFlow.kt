package observable

import devicecommand.CommandObservable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the widget's lock is free for a command, as a state flow. */
class WidgetStateFlow : CommandObservable {
    /**
     * True at the start: the lock is free until a command publishes false.
     */
    private val state = MutableStateFlow(true)

    /**
     * A read-only view. Publishing the value it already holds emits nothing.
     */
    val ready: StateFlow<Boolean> = state.asStateFlow()

    override fun publish(ready: Boolean) {
        state.value = ready
    }
}
