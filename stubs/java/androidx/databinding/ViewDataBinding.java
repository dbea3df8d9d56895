// Stand-in for androidx.databinding:databinding-runtime (not served from Maven Central):
// the base of the generated binding classes, with the members they use.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A layout's views, found once, and the code that binds data to them. */
public abstract class ViewDataBinding {
    protected final Object mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Runs the binding code now. */
    public void executePendingBindings() {
        executeBindings();
    }

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    /** Inflates {@code layoutId} and gives its binding, as the generated {@code inflate} methods do. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /** The binding of a view inflated from {@code layoutId}, as the generated {@code bind} methods ask. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }
}
