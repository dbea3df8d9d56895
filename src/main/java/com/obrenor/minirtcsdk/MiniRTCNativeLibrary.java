package com.obrenor.minirtcsdk;

import android.util.Log;

/**
 * Wrapper class for loading native libraries.
 */
public class MiniRTCNativeLibrary {

    private static String TAG = "NativeLibrary";
    /**
     * Whether the native library has been successfully loaded.
     */
    private static boolean libraryLoaded = false;

    /**
     * Guards libraryLoaded so concurrent initialize calls attempt the load at most once while a
     * success is recorded.
     */
    private static Object lock = new Object();

    /**
     * Initializes the native library with custom loader.
     */
    public static void initialize(MiniRTCNativeLibraryLoader loader) {
        synchronized (lock) {
            if (!libraryLoaded) {
                Log.d(TAG, "Loading native library.");
                // Only a successful load is remembered. After a failure, a later initialize call
                // tries again, possibly with a different loader.
                libraryLoaded = loader.load("miniRTCAndroidSDK");
            } else {
                Log.d(TAG, "Native library has already been loaded.");
            }
        }
    }

    /**
     * Returns whether the library has been loaded.
     */
    public static boolean isLoaded() {
        synchronized (lock) {
            return libraryLoaded;
        }
    }

    /**
     * Provides default library loading using System.loadLibrary.
     */
    public static class DefaultLoader implements MiniRTCNativeLibraryLoader {

        @Override
        public boolean load(String name) {
            Log.d(TAG, "Loading library: " + name);
            try {
                System.loadLibrary(name);
                return true;
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "Failed to load native library: " + name, e);
                return false;
            }
        }
    }
}
