package com.melrovan.android.domain.model

/** How long a door code's access lasts. */
enum class DoorCodeAccessType {
    UNKNOWN,
    DAILY,
    PERMANENT
}
