/*
 * Callback that receives a core TypingEvent through its single onTypingEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.TypingEvent;

public interface ITypingEventListener {

    void onTypingEvent(TypingEvent typingEvent);
}
