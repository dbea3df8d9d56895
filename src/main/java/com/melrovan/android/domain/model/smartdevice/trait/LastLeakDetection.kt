package com.melrovan.android.domain.model.smartdevice.trait

import java.util.Date

import ux.A_2
import ux.f_2
import ux.r_2

import yx.b_2

/**
 * Represents the information about the last leak detection event.
 *
 * @property receivedTime The time when the last leak was detected.
 */
data class LastLeakDetection(
    val receivedTime: Date
) {
    /**
     * Checks whether the last leak came within the Cj.a_2.a limit before currentDate.
     */
    fun withinDay(
        currentDate: r_2,
        zoneId: A_2
    ): Boolean {
        val receivedTimeDate = Bj.a_2.a(receivedTime, zoneId)
        // Both zoned date-times are compared as instants
        val differenceInMinutes =
            b_2.MINUTES.between(
                f_2.j(receivedTimeDate.a.g(receivedTimeDate.d), receivedTimeDate.a.d.r),
                f_2.j(currentDate.a.g(currentDate.d), currentDate.a.d.r)
            )
        // The x2 of the minute difference is compared, so the check does not depend on which date
        // comes first.
        return Sk.a_2.x2(differenceInMinutes) < Cj.a_2.a
    }

    /**
     * Works like withinDay but compares against the Cj.a_2.b limit.
     */
    fun withinMonth(
        currentDate: r_2,
        zoneId: A_2
    ): Boolean {
        val receivedTimeDate = Bj.a_2.a(receivedTime, zoneId)
        // Both zoned date-times are compared as instants
        val differenceInMinutes =
            b_2.MINUTES.between(
                f_2.j(receivedTimeDate.a.g(receivedTimeDate.d), receivedTimeDate.a.d.r),
                f_2.j(currentDate.a.g(currentDate.d), currentDate.a.d.r)
            )
        return Sk.a_2.x2(differenceInMinutes) < Cj.a_2.b
    }
}
