package binder

import android.os.Binder

/**
 * What a client binding the firmware upgrade gets. The shrinker merged this group of binders into
 * one, told apart by [index]; index 0 offers nothing beyond the binding itself.
 */
class FirmwareUpgradeBinder(val index: Int) : Binder()
