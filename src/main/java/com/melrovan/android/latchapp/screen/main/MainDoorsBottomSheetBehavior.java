package com.melrovan.android.latchapp.screen.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom-sheet behavior for the main doors screen; behaves exactly as the base class except that
 * onInterceptTouchEvent is made final here.
 */
public class MainDoorsBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
  public MainDoorsBottomSheetBehavior() {
    super();
  }

  public MainDoorsBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Overridden only to delegate unchanged to the base implementation; subclasses cannot override
   * it further.
   */
  @Override public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    return super.onInterceptTouchEvent(parent, child, event);
  }
}
