/*
 * Callback invoked with a conversation when one is received.
 */
package com.obrenor.client;

public interface NexmoReceiveConversationListener {
  void onReceiveConversation(NexmoConversation conversation);
}
