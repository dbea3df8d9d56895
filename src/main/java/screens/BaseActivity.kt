package screens

import androidx.fragment.app.FragmentActivity

/**
 * Base of the screen activities. The shrinker merged this group of base classes into one, told
 * apart by [index]: 2 is the forced-update screen and 3 the space booking screen; neither adds
 * anything of its own.
 */
open class BaseActivity(val index: Int) : FragmentActivity()
