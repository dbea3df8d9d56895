/*
 * Receives notice that a conversation expired and each core event to handle.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.events.Event;

interface NexmoMemberSyncronizerListener {
  void conversationExpired();

  void handleEvent(Event event);
}
