/*
 * Read-only view of a member: conversation id, state, member id and user.
 */
package com.obrenor.client;

import android.os.Parcelable;

import java.io.Serializable;

public interface NexmoMemberSummary extends Serializable, Parcelable {
  String getConversationId();

  NexmoMemberState getCurrentState();

  String getMemberId();

  NexmoUser getUser();
}
