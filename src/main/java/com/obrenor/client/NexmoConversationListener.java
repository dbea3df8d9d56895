package com.obrenor.client;

/**
 * Contains callbacks that are triggered based on actions in a conversation.
 */
public interface NexmoConversationListener {
    /**
     * Called when a conversation has expired.
     */
    void conversationExpired();
}
