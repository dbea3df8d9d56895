package com.melrovan.android.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.melrovan.android.widget.R;

/**
 * Binding of {@code activity_widget}, in the shape the view-binding compiler generates. The two
 * included data-binding layouts are bound through their own bindings.
 */
public final class ActivityWidgetBinding {
    private final LinearLayout rootView;
    public final WidgetSetupFragmentBinding setup;
    public final Toolbar toolbar;
    public final WidgetWelcomeFragmentBinding welcome;

    private ActivityWidgetBinding(LinearLayout rootView, WidgetSetupFragmentBinding setup, Toolbar toolbar,
            WidgetWelcomeFragmentBinding welcome) {
        this.rootView = rootView;
        this.setup = setup;
        this.toolbar = toolbar;
        this.welcome = welcome;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so inflate returns the layout root rather than the parent, which is
        // then added by hand. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWidgetBinding bind(View rootView) {
        // id always holds the view being looked up, so on a miss the error names the first missing
        // view.
        int id = R.id.setup;
        View setup = rootView.findViewById(id);
        if (setup != null) {
            WidgetSetupFragmentBinding bindingSetup = WidgetSetupFragmentBinding.bind(setup);
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                id = R.id.welcome;
                View welcome = rootView.findViewById(id);
                if (welcome != null) {
                    WidgetWelcomeFragmentBinding bindingWelcome = WidgetWelcomeFragmentBinding.bind(welcome);
                    // The cast holds only while the layout's root is a LinearLayout.
                    return new ActivityWidgetBinding((LinearLayout) rootView, bindingSetup, toolbar, bindingWelcome);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
