/*
 * Callback that receives a core SipEvent through its single onSipEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.SipEvent;

public interface ISipEventListener {

    void onSipEvent(SipEvent sipEvent);
}
