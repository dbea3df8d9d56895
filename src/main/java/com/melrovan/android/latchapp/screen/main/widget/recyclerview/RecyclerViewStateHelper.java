package com.melrovan.android.latchapp.screen.main.widget.recyclerview;

import android.os.Parcelable;

/**
 * Reads and sets the saved layout-manager state of a recycler state for the Parcelable wrappers of
 * its subclasses in other packages.
 */
public final class RecyclerViewStateHelper {

    private RecyclerViewStateHelper() {
    }

    public static Parcelable getLayoutManagerState(RecyclerViewViewModel$BaseRecyclerViewModelState state) {
        return state.savedLayoutManagerState;
    }

    public static void setLayoutManagerState(RecyclerViewViewModel$BaseRecyclerViewModelState state, Parcelable savedLayoutManagerState) {
        // Stores the reference as given, so a later change to that Parcelable shows in the state.
        state.savedLayoutManagerState = savedLayoutManagerState;
    }

}
