package logging

/** The app's log, written through android.util.Log under one tag. */
object Log {
    const val TAG = "DoorAccess"

    fun warn(message: String?) {
        // A null message is written as the text "null".
        android.util.Log.w(TAG, message.toString())
    }

    fun info(message: String) {
        android.util.Log.i(TAG, message)
    }

    fun debug(message: String) {
        android.util.Log.d(TAG, message)
    }
}
