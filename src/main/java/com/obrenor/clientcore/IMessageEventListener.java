/*
 * Callback that receives a core MessageEvent through its single onMessageEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.MessageEvent;

public interface IMessageEventListener {

    void onMessageEvent(MessageEvent messageEvent);
}
