package com.melrovan.android.latchapp.screen.base;

/**
 * Reads and sets the initialized flag of a {@link BaseViewModelState} for the Parcelable wrappers,
 * which live in other packages. Each name is the same flag.
 */
public final class BaseViewModelStateFlags {

    /**
     * Static access only; there are no instances.
     */
    private BaseViewModelStateFlags() {
    }

    /**
     * Every method below reads or writes the same field. A wrapper may call any of the names, so
     * check callers before dropping one.
     */
    public static void setInitialized(BaseViewModelState state, boolean initialized) {
        state.initialized = initialized;
    }

    public static boolean isInitialized(BaseViewModelState state) {
        return state.initialized;
    }

    public static void setFlag(BaseViewModelState state, boolean initialized) {
        state.initialized = initialized;
    }

    public static boolean isFlag(BaseViewModelState state) {
        return state.initialized;
    }

    public static boolean getFlag(BaseViewModelState state) {
        return state.initialized;
    }

    public static boolean isFlagSet(BaseViewModelState state) {
        return state.initialized;
    }

}
