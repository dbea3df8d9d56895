// Stand-in for androidx.databinding:databinding-runtime (not served by the package registry):
// the module mappers' base, with the members the app's mappers use.
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/**
 * Builds the binding of a layout that a module owns, or gives null for a layout of another module.
 * The shrunk first-commit mappers override {@link #b(View, int)} and {@link #c(View[], int)}, the
 * shrinker's names of the two {@code getDataBinder} methods; others override those directly.
 */
public abstract class DataBinderMapper {
    /** The binding of {@code view}, inflated from {@code layoutId}, or null when not this module's. */
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        // The library declares this abstract; this stub passes the call to b instead.
        return b(view, layoutId);
    }

    /** The binding of a merge layout's {@code views}, or null when not this module's. */
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        return c(views, layoutId);
    }

    /** Shrunk name of {@link #getDataBinder(View, int)}. */
    public ViewDataBinding b(View view, int layoutId) {
        return null;
    }

    /** Shrunk name of {@link #getDataBinder(View[], int)}. */
    public ViewDataBinding c(View[] views, int layoutId) {
        return null;
    }

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
