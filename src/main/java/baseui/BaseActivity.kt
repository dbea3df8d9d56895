package baseui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the AppCompat screens. The shrinker merged this group of base classes into one, told
 * apart by [index]; index 1 is the widget's set-up screen, which adds nothing of its own.
 */
open class BaseActivity(val index: Int) : AppCompatActivity()
