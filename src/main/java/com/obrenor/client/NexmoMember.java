package com.obrenor.client;

import android.os.Parcelable;

import com.obrenor.client.request_listener.NexmoRequestListener;

import java.io.Serializable;

/**
 * A Member represents a user within a conversation and expresses the possible actions a member can take within a conversation.
 */
public interface NexmoMember extends NexmoMemberSummary, Serializable, Parcelable {
  /**
   * Returns a NexmoMedia representing the current state of the member's media
   *
   * @return NexmoMedia
   */
  NexmoMedia getMedia();

  /**
   * Returns a NexmoChannel representing the member's channel
   *
   * @return NexmoChannel
   */
  NexmoChannel getChannel();

  /**
   * Sends an earmuff request to the server, sets the media to earmuff for a specified member
   *
   * @param callback A responder with onSuccess and onError callbacks for the request to send earmuff
   */
  void enableEarmuff(NexmoRequestListener<Void> callback);

  /**
   * Sends a remove earmuff request to the server, sets the media to remove earmuff for a specified member
   *
   * @param callback responder with onSuccess and onError callbacks for the request to send remove earmuff
   */
  void disableEarmuff(NexmoRequestListener<Void> callback);

  /**
   * Sends a mute request to the server, sets the media to mute for a specified member
   *
   * @param callback A responder with onSuccess and onError callbacks for the request to send mute
   */
  void enableMute(NexmoRequestListener<Void> callback);

  /**
   * Sends an unmute request to the server, sets the media to unmute for a specified member
   *
   * @param callback responder with onSuccess and onError callbacks for the request to send unmute
   */
  void disableMute(NexmoRequestListener<Void> callback);
}
