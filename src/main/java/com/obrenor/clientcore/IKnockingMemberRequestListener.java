/*
 * Callback for a knocking request: onMemberJoinEvent delivers the member join, and
 * onTimeoutMemberJoinEvent delivers a core error on timeout.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.events.MemberEvent;

public interface IKnockingMemberRequestListener {

    void onMemberJoinEvent(MemberEvent memberJoinEvent);

    void onTimeoutMemberJoinEvent(CoreConversationApiError error);
}
