package booking

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.melrovan.android.latchapp.R
import java.util.UUID

/** Gives the booking screen of a space, or the empty booking screen when no space is chosen. */
object SpaceFragmentFactory {
    /**
     * A null id always gives the empty screen, never a space screen without an argument.
     */
    fun create(spaceId: UUID?): Fragment =
        if (spaceId == null) EmptyBookingFragment() else SpaceBookingFragment.newInstance(spaceId)
}

/** The booking screen of one space. */
class SpaceBookingFragment : Fragment(R.layout.fragment_space_booking) {
    /**
     * Throws when the fragment has no arguments or no id in them, so build it through newInstance.
     */
    val spaceId: UUID
        get() = requireArguments().getSerializable(ARG_SPACE_ID) as UUID

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.spaceBookingText)!!.text = getString(R.string.space_booking_space, spaceId)
    }

    companion object {
        private const val ARG_SPACE_ID = "space_id"

        /**
         * The id goes in the arguments because they, unlike constructor values, survive the system
         * recreating the fragment.
         */
        fun newInstance(spaceId: UUID) = SpaceBookingFragment().apply {
            arguments = bundleOf(ARG_SPACE_ID to spaceId)
        }
    }
}

/** The booking screen before a space is chosen. */
class EmptyBookingFragment : Fragment(R.layout.fragment_space_booking) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.spaceBookingText)!!.setText(R.string.space_booking_empty)
    }
}
