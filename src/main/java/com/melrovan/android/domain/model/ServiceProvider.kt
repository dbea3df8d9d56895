package com.melrovan.android.domain.model

/** The kind of service a guest's access is for. */
enum class ServiceProvider {
    HOUSEKEEPING,
    MAINTENANCE,
    DOG_WALKING,
    BABYSITTING,
    GROCERY,
    LAUNDRY,
    SCHEDULED_VIEWING,
    /**
     * OTHER covers any service not named above.
     */
    OTHER
}
