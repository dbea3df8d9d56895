/*
 * Called with a uuid; MRTCMediaNative then tells native code the terminate is done.
 */
package com.obrenor.minirtcsdk;

public interface SendRtcTerminateHandler {
    void handle(String uuid);
}
