package com.obrenor.client;

/**
 * A callback for events related to typing
 */
public interface NexmoTypingEventListener {

    /**
     * Method will be called when typing event received from nexmo cloud
     *
     * @param event the typing event received
     */
    void onTyping(NexmoTypingEvent event);
}
