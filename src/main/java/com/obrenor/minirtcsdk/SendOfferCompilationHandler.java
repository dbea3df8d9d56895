/*
 * Receives the rtcId assigned to a sent SDP offer, with its uuid.
 */
package com.obrenor.minirtcsdk;

public interface SendOfferCompilationHandler {
    void handle(String rtcId, String uuid);
}
