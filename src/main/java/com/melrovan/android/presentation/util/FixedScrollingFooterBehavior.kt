/*
 * A CoordinatorLayout scrolling-view behavior that also sets the child's bottom padding from the
 * app bar's scroll position. The first AppBarLayout dependency it sees is cached and reused on
 * later callbacks.
 */
package com.melrovan.android.presentation.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixedScrollingFooterBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    var appBarLayout: AppBarLayout? = null

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (appBarLayout == null && dependency is AppBarLayout)
            appBarLayout = dependency

        // The base behavior still positions the child; its result is ignored in favour of whether
        // padding changed.
        super.onDependentViewChanged(parent, child, dependency)
        // Bottom padding follows the app bar's scrolled offset
        val footerHeight = appBarLayout?.run { totalScrollRange + top }
        // With a scroll range of 200 and top 0 the padding is 200, and when the bar is fully
        // collapsed (top -200) it is 0. Padding is set and layout requested only on a change, and
        // true tells the parent the child changed.
        if (footerHeight != null && footerHeight != child.paddingBottom) {
            child.setPadding(
                child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                footerHeight
            )
            child.requestLayout()
            return true
        }
        return false
    }
}
