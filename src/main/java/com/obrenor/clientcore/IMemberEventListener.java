/*
 * Callback that receives a core MemberEvent through its single onMemberEvent method.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.model.events.MemberEvent;

public interface IMemberEventListener {

    void onMemberEvent(MemberEvent memberEvent);
}
