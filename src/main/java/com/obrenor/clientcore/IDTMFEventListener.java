/*
 * Callback that receives a core DTMFEvent through its single onDTMfEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.DTMFEvent;

public interface IDTMFEventListener {
    void onDTMfEvent(DTMFEvent event);
}
