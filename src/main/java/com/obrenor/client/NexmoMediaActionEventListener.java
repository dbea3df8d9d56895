/*
 * Callbacks for media action events, with mute and earmuff changes handled separately.
 */
package com.obrenor.client;

public interface NexmoMediaActionEventListener {


    void onMute(NexmoMediaActionEvent event);

    void onEarmuff(NexmoMediaActionEvent event);
    
}
