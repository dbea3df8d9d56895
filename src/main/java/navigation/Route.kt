package navigation

import androidx.annotation.StringRes
import com.melrovan.android.latchapp.R

/** A deep-link route and the string resource that holds its path. */
enum class Route(@StringRes val pathResId: Int) {
    /**
     * Only resource ids are held here; reading a path needs a Context.
     */
    UNKNOWN(R.string.route_path_unknown),
    HOME(R.string.route_path_home),
    DASHBOARD(R.string.route_path_dashboard),
    SETTINGS(R.string.route_path_settings),
    BOOKINGS(R.string.route_path_bookings),
}
