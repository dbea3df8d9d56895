package com.obrenor.client;

/**
 * NexmoMediaEventListener interface provides callbacks for media events for the member on which the interface is registered.
 */
public interface NexmoMediaEventListener {

    /**
     * onMediaDisabled is a callback for when a media is disabled for a specified member.
     *
     * @param event A NexmoMediaEvent object describing the event the registered member has initiated within the conversation.
     */
    void onMediaDisabled(NexmoMediaEvent event);

    /**
     * onMediaEnabled is a callback for when a media is enabled for a specified member.
     *
     * @param event A NexmoMediaEvent object describing the event the registered member has initiated within the conversation.
     */
    void onMediaEnabled(NexmoMediaEvent event);
}
