package com.melrovan.android.latchapp.screen.access.add

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One guest's access in the add-access flow; the door-access summary parcels it as it is. */
@Parcelize
class GuestAccess() : Parcelable
