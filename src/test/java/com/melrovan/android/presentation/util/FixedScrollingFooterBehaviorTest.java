package com.melrovan.android.presentation.util;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melrovan.android.latchapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedScrollingFooterBehaviorTest {
  @Test
  public void footerPaddingFollowsTheAppBarScroll() {
    CoordinatorLayout layout = (CoordinatorLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(R.layout.views_example, null);
    // Exact 480×800 specs give the app bar a real height, and from it the scroll range.
    layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    layout.layout(0, 0, 480, 800);
    AppBarLayout appBar = layout.findViewById(R.id.appBar);
    View footer = layout.findViewById(R.id.footer);
    // The footer's bottom padding starts equal to this 56 px range.
    assertEquals(56, appBar.getTotalScrollRange());

    // The behavior updates the padding only on this dispatch; offsetting the app bar alone changes
    // nothing.
    layout.dispatchDependentViewsChanged(appBar);
    assertEquals(56, footer.getPaddingBottom());
    // Scrolled 20 px up, the app bar's top is -20: 56 - 20.
    appBar.offsetTopAndBottom(-20);
    layout.dispatchDependentViewsChanged(appBar);
    assertEquals(36, footer.getPaddingBottom());
  }
}
