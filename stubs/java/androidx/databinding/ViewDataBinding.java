// Stand-in for androidx.databinding:databinding-runtime (not served by the package registry):
// the base of the generated binding classes, with the members they use.
package androidx.databinding;

import android.view.View;

/** A layout's views, found once, and the code that binds data to them. */
public abstract class ViewDataBinding {
    protected final Object mBindingComponent;
    private final View mRoot;

    /**
     * Unlike the library, there is no looper check, and localFieldCount is ignored.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    /** The binding of a view inflated from {@code layoutId}, as the generated {@code bind} methods ask. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }
}
