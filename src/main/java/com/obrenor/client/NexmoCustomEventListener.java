package com.obrenor.client;

/**
 * A listener for CUSTOM event.
 * It returns the custom event.
 */
public interface NexmoCustomEventListener
{
    /**
     * Fired when a CUSTOM event fires.
     *
     * @param customEvent the custom event that fires.
     */
    void onCustomEvent(NexmoCustomEvent customEvent);
}
