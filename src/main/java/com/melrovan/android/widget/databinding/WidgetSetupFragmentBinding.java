package com.melrovan.android.widget.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.melrovan.android.widget.R;

/**
 * Binding of {@code widget_setup_fragment}, in the shape the data-binding compiler generates (its
 * Impl merged in). The layout binds no expressions, so only the views are found.
 */
public class WidgetSetupFragmentBinding extends ViewDataBinding {
    public final TextView setupTitleTv;
    public final TextView setupStepsTv;

    public WidgetSetupFragmentBinding(View root) {
        super(null, root, 0);
        // A field is null when the layout lacks its id; no check is made here.
        this.setupTitleTv = root.findViewById(R.id.setupTitleTv);
        this.setupStepsTv = root.findViewById(R.id.setupStepsTv);
        // The tag only serves to pick this binding and is cleared once the views are found.
        root.setTag(null);
    }

    public static WidgetSetupFragmentBinding bind(View view) {
        // Goes through the data-binding mapper with this layout id. The cast holds only if the
        // mapper gives this class for the layout.
        return (WidgetSetupFragmentBinding) bind(null, view, R.layout.widget_setup_fragment);
    }

    @Override
    protected void executeBindings() {
    }
}
