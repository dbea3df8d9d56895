package com.melrovan.android.latchapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.melrovan.android.latchapp.R;

/**
 * Binding of {@code activity_space_booking}, in the shape the data-binding compiler generates (its
 * Impl merged in). The layout binds no expressions, so only the views are found.
 */
public class ActivitySpaceBookingBinding extends ViewDataBinding {
    public final FrameLayout container;

    public ActivitySpaceBookingBinding(View root) {
        super(null, root, 0);
        this.container = root.findViewById(R.id.container);
        // The mapper read the layout tag before this constructor ran; it is cleared once the views
        // are found.
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }
}
