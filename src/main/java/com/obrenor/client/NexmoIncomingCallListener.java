/*
 * Callback that receives each incoming call as a NexmoCall.
 */
package com.obrenor.client;

public interface NexmoIncomingCallListener {
    void onIncomingCall(NexmoCall nexmoCall);
}
