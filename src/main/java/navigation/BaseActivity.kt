package navigation

import androidx.activity.ComponentActivity

/**
 * Base of the navigation activities. The shrinker merged this group of base classes into one,
 * told apart by [index]; index 0 is the routing trampoline, which adds nothing of its own.
 */
open class BaseActivity(val index: Int) : ComponentActivity()
