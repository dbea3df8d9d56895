package doorcodes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A door code listed on the door-codes screen; its state parcels the codes as they are. */
@Parcelize
class DoorCode() : Parcelable
