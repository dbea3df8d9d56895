/*
 * Receives core custom, member and message events, one method per kind, each passed together with
 * a PushEventInfo for that event.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.PushEventInfo;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;

public interface IPushEventListener {
    void onCustomEvent(CustomEvent event, PushEventInfo pushEventInfo);

    void onMemberEvent(MemberEvent event, PushEventInfo pushEventInfo);

    void onMessageEvent(MessageEvent event, PushEventInfo pushEventInfo);
}
