/*
 * Shows the space booking screen by setting the data-bound layout and placing a fragment from
 * SpaceFragmentFactory in the container. The fragment depends on an optional RouteType read from
 * the launching intent. With no route, the factory gets a null space id. A BookingRoute passes
 * that route's spaceId. Any other route is logged as an error and closes the activity. The
 * empty-container checks keep a fragment restored on recreation instead of replacing it.
 */
package com.melrovan.android.latchapp.screen.spacebooking

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import booking.SpaceFragmentFactory
import com.melrovan.android.latchapp.R
import dagger.hilt.android.AndroidEntryPoint
import com.melrovan.android.latchapp.databinding.ActivitySpaceBookingBinding
import screens.BaseActivity
import screens.BookingRoute
import screens.RouteType
import timber.log.Timber
import tracing.Tracer

@AndroidEntryPoint
class SpaceBookingActivity : BaseActivity(3) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d(Tracer.trace("onCreate"))
        DataBindingUtil.setContentView<ActivitySpaceBookingBinding>(this, R.layout.activity_space_booking)

        // The safe cast turns both a missing extra and a value of another type into null, so both
        // take the default path.
        val routeType = intent
            .extras
            ?.get("extra.route_type") as? RouteType
        if (routeType == null) {
            if (supportFragmentManager.findFragmentById(R.id.container) == null) {
                // With allowStateLoss false this is a plain commit, which throws if the activity's
                // state has already been saved.
                supportFragmentManager.commit(allowStateLoss = false) {
                    val fragment = SpaceFragmentFactory.create(null)
                    replace(R.id.container, fragment)
                }
            }
            return
        }
        when (routeType) {
            is BookingRoute -> {
                if (supportFragmentManager.findFragmentById(R.id.container) == null) {
                    supportFragmentManager.commit(allowStateLoss = false) {
                        val fragment = SpaceFragmentFactory.create(routeType.spaceId)
                        replace(R.id.container, fragment)
                    }
                }
            }
            else -> {
                // The route itself is logged before closing, because no screen exists for it.
                Timber.e("$routeType")
                finish()
            }
        }
    }
}
