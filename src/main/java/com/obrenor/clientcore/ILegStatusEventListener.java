/*
 * Callback that receives a core LegStatusEvent through its single onLegStatusEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.LegStatusEvent;

public interface ILegStatusEventListener {
    void onLegStatusEvent(LegStatusEvent legStatusEvent);
}
