/*
 * Callback that receives a core MediaActionEvent through its single method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.MediaActionEvent;

public interface IMediaActionEventListener {

    void onMediaActionEvent(MediaActionEvent mediaActionEvent);
}
