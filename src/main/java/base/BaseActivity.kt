package base

import androidx.activity.ComponentActivity

/** Base of the app's Compose screens: a ComponentActivity, which `setContent` builds on. */
open class BaseActivity : ComponentActivity()
