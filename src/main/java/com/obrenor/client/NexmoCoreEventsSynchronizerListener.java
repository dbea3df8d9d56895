/*
 * Callback the synchronizer fires when the server cannot find the conversation.
 */
package com.obrenor.client;

interface NexmoCoreEventsSynchronizerListener {
    void conversationExpired();
}
