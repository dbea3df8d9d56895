/*
 * Receives the results of push handling: a new conversation event, an incoming call, or an error.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;

public interface NexmoPushEventListener {
  void onNewEvent(NexmoEvent event);

  void onIncomingCall(NexmoCall call);

  void onError(NexmoApiError error);
}
