/*
 * Callback that receives a core MediaEvent through its single onMediaEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.MediaEvent;

public interface IMediaEventListener {

    void onMediaEvent(MediaEvent mediaEvent);
}
