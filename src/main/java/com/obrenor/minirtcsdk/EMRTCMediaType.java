/*
 * Media kinds as single status bits: AUDIO gives 1, VIDEO gives 2.
 */
package com.obrenor.minirtcsdk;

public enum EMRTCMediaType {
    AUDIO,
    VIDEO;

    public long getStatusFlagValue() {
        return 1 << ordinal();
    }

}
