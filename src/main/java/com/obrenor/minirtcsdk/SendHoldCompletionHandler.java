/*
 * Receives the outcome and uuid of a hold request sent through the callback.
 */
package com.obrenor.minirtcsdk;

public interface SendHoldCompletionHandler {
    void handle(boolean isSuccess, String uuid);
}
