package com.obrenor.minirtcsdk;

/**
 * Interface for loading native library
 */
public interface MiniRTCNativeLibraryLoader {

    /**
     * Loads native library with specified name.
     */
    boolean load(String name);
}
