package com.obrenor.minirtcsdk;

/**
 * Send mute completion handler
 */

public interface SendMuteCompletionHandler {
    void handle(boolean isSuccess, String uuid);
}
