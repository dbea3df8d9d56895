package com.obrenor.client;

/**
 * A listener for DTMF event.
 * It returns the DTMF event.
 */
public interface NexmoDTMFEventListener {
    /**
     * Fired when a dtmf event fires.
     *
     * @param dtmferEevent the dtmf event that fires.
     */
    void onDTMF(NexmoDTMFEvent dtmferEevent);
}
