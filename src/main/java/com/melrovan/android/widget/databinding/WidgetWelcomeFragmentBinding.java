package com.melrovan.android.widget.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.melrovan.android.widget.R;

/**
 * Binding of {@code widget_welcome_fragment}, in the shape the data-binding compiler generates (its
 * Impl merged in). The layout binds no expressions, so only the views are found.
 */
public class WidgetWelcomeFragmentBinding extends ViewDataBinding {
    public final TextView welcomeTitleTv;
    public final TextView welcomeBodyTv;

    public WidgetWelcomeFragmentBinding(View root) {
        super(null, root, 0);
        this.welcomeTitleTv = root.findViewById(R.id.welcomeTitleTv);
        // A field is null when the layout lacks its id; no check is made here.
        this.welcomeBodyTv = root.findViewById(R.id.welcomeBodyTv);
        // The tag only serves to pick this binding and is cleared once the views are found.
        root.setTag(null);
    }

    public static WidgetWelcomeFragmentBinding bind(View view) {
        // Goes through the data-binding mapper with this layout id. The cast holds only if the
        // mapper gives this class for the layout.
        return (WidgetWelcomeFragmentBinding) bind(null, view, R.layout.widget_welcome_fragment);
    }

    @Override
    protected void executeBindings() {
    }
}
