/*
 * Callback that receives a core RtcEvent through its single onRTCEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.RtcEvent;

public interface IRTCEventListener {
    void onRTCEvent(RtcEvent rtcEvent);
}
