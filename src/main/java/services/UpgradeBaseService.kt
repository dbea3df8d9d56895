package services

import android.app.Service

/**
 * Base of the app's upgrade services. The shrinker merged this group of base classes into one,
 * told apart by [index]; index 2 is the lock firmware upgrade, which adds nothing of its own.
 */
abstract class UpgradeBaseService(val index: Int) : Service()
