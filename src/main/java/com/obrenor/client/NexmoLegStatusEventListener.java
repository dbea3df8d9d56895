/*
 * Callback that receives each leg status event as it is delivered.
 */
package com.obrenor.client;

public interface NexmoLegStatusEventListener {
    void onLegStatusEvent(NexmoLegStatusEvent event);
}
