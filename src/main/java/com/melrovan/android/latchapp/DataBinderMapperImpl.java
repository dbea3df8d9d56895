package com.melrovan.android.latchapp;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import com.melrovan.android.latchapp.databinding.ActivitySpaceBookingBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper, in the shape the data-binding compiler generates: the module's one
 * data-binding layout, {@code activity_space_booking}.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYSPACEBOOKING = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_space_booking, LAYOUT_ACTIVITYSPACEBOOKING);
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get gives 0 for a layout not in the table. So 0 means the layout is not
        // this module's, and the call falls through to null for the dependencies.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYSPACEBOOKING: {
                    // The root's tag must equal the generated tag exactly. Any other tag throws
                    // rather than binding the wrong views.
                    if ("layout/activity_space_booking_0".equals(tag)) {
                        return new ActivitySpaceBookingBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_space_booking is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Layouts of the base adapters module are resolved through this mapper, not here.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
