/*
 * Maps layout resource ids to generated binding classes for two widget fragment layouts. A static
 * table turns each resource id into a small local id. The b method checks the root view's tag
 * against the expected layout tag and then builds the matching binding. collectDependencies adds
 * the base adapters mapper and the presentation module's mapper, so layouts this table lacks can
 * be resolved by those mappers instead.
 */
package com.melrovan.android.widget;

import com.melrovan.android.widget.databinding.WidgetSetupFragmentBinding;
import com.melrovan.android.widget.databinding.WidgetWelcomeFragmentBinding;


import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and the
     * methods below treat any value of 0 or less as "not ours".
     */
    private static final int INCLUDE_1_$layout$widget_setup_fragment = 1;
    private static final int INCLUDE_2_$layout$widget_welcome_fragment = 2;

    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Filled once when the class loads; the values are the local ids above, which drive the
        // switch in b.
        layoutIds.put(R.layout.widget_setup_fragment, INCLUDE_1_$layout$widget_setup_fragment);
        layoutIds.put(R.layout.widget_welcome_fragment, INCLUDE_2_$layout$widget_welcome_fragment);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.melrovan.android.presentation.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding b(View view, int layoutId) {
        // For example, R.layout.widget_welcome_fragment gives 2, so the second case runs; any
        // other layout gives 0 and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A registered layout must have a tag, so a missing tag is an error rather than a null
            // result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case INCLUDE_1_$layout$widget_setup_fragment: {
                    // The tag must equal the exact layout tag string; any other tag throws
                    // IllegalArgumentException instead of building a binding for the wrong layout.
                    if (!"layout/widget_setup_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for widget_setup_fragment is invalid. Received: " + tag);
                    }
                        return new WidgetSetupFragmentBinding(view);
                }
                case INCLUDE_2_$layout$widget_welcome_fragment: {
                    if (!"layout/widget_welcome_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for widget_welcome_fragment is invalid. Received: " + tag);
                    }
                        return new WidgetWelcomeFragmentBinding(view);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // bounds.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a registered layout, only the first view's tag is checked. When the tag is present,
        // the method still returns null.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
