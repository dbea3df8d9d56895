package com.melrovan.android.latchapp.screen.base;

/**
 * Base of the view-model states that Parceler saves. The flag tells a view model restored from a
 * saved state that it was set up already; the wrappers parcel it through
 * {@link BaseViewModelStateFlags}.
 */
public class BaseViewModelState {

    /**
     * Package-private: outside this package, only BaseViewModelStateFlags reaches it. False until
     * set.
     */
    boolean initialized;

}
