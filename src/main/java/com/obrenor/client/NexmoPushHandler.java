/*
 * Turns incoming push payload maps into client events and delivers them to a
 * NexmoPushEventListener, skipping pushes already seen. handleCommsPush first checks the payload's
 * event against a static map that holds the highest sequence id handled for each conversation. It
 * records the event there and then lets the core deserializer dispatch by kind. Custom and message
 * events fetch the conversation info before a NexmoCustomEvent, NexmoTextEvent or
 * NexmoAttachmentEvent is built. Member events become either an incoming call or, for invitations,
 * a NexmoMemberEvent. All callers share the dedup map.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.IPushEventListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.PushEventInfo;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.PushEventDeserializer;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.utils.logger.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class NexmoPushHandler {
  private static final String TAG = NexmoPushHandler.class.getName();

  // Map that will hold all events id's that were handled already
  // Map will hold <conversationId, sequenceId>
  private static final Map<String, Integer> handledEvent = Collections.synchronizedMap(new HashMap<String, Integer>());

  public NexmoPushHandler() {}

  /**
   * Keeps only the highest sequence id per conversation; with 7 stored, adding 5 leaves 7 and
   * adding 9 stores 9.
   */
  public static void addEvent(Event event) {
    if (!handledEvent.containsKey(event.getConversationId())) {
      handledEvent.put(event.getConversationId(), event.getSequenceId());
    } else {
      if (handledEvent.get(event.getConversationId()) < event.getSequenceId()) {
        handledEvent.put(event.getConversationId(), event.getSequenceId());
      }
    }
  }

  /**
   * Pushes that fail to parse, or whose sequence id is not above the one stored for their
   * conversation, are dropped with no listener callback.
   */
  public static void handleCommsPush(Map<String, String> data, final NexmoPushEventListener listener) {
    if (isUnhandledEvent(data)) {
      PushEventDeserializer.handleNexmoClientPushMessage(data, new IPushEventListener() {
        @Override
        public void onCustomEvent(CustomEvent customEvent, PushEventInfo pushEventInfo) {
          onCustomPush(customEvent, listener);
        }

        @Override
        public void onMemberEvent(MemberEvent memberEvent, PushEventInfo pushEventInfo) {
          String conversationId = memberEvent.getConversationId();

          onMemberPush(memberEvent, listener);
        }

        @Override
        public void onMessageEvent(MessageEvent messageEvent, PushEventInfo pushEventInfo) {
          onMessagePush(messageEvent, listener);
        }
      });
    }
  }

  /*
   * This method return true if push that was received is not already handled. And add's
   * the push event to the handledEvent map
   * @param data
   *   Map containing the push payload
   * @return
   *   true if the event was not handled yet
   */
  private static boolean isUnhandledEvent(Map<String, String> data) {
    PushEventInfo pushEventInfo = PushEventDeserializer.parsePushEventInfo(data);
    if (pushEventInfo != null
            && isUnhandledEventForEvent(pushEventInfo.getEvent())) {
      // The event is recorded before it is dispatched, so a push whose later conversation lookup
      // fails still counts as handled, and a repeat of it is ignored.
      addEvent(pushEventInfo.getEvent());
      return true;
    }

    return false;
  }

  /**
   * An event is new when its conversation has no entry or its sequence id is strictly greater than
   * the stored one; with 12 stored, 12 is a duplicate and 13 is new. A null event is never new.
   */
  public static boolean isUnhandledEventForEvent(Event event) {
    return event != null
            && (!handledEvent.containsKey(event.getConversationId())
            || handledEvent.get(event.getConversationId()) < event.getSequenceId());
  }

  /**
   * Builds the custom event from the core event's sequence id, timestamp, custom type and data;
   * embedded info is wrapped only when present and is otherwise passed as null.
   */
  private static void onCustomEventWithConversation(NexmoConversation conversation, String fromMember, CustomEvent coreCustomEvent, NexmoPushEventListener listener) {
    String timestamp = coreCustomEvent.getTimestamp();
    NexmoEventEmbeddedInfo eventEmbeddedInfo = coreCustomEvent.getEventEmbeddedInfo() != null ? new NexmoEventEmbeddedInfo(coreCustomEvent.getEventEmbeddedInfo()) : null;
    NexmoCustomEvent nexmoCustomEvent = new NexmoCustomEvent(
            coreCustomEvent.getSequenceId(),
            timestamp,
            fromMember,
            eventEmbeddedInfo,
            coreCustomEvent.getCustomType(),
            coreCustomEvent.getData(),
            conversation
    );
    listener.onNewEvent(nexmoCustomEvent);
  }

  /**
   * Conversation info is fetched first because the custom event is built with a full
   * NexmoConversation; on failure the error is logged and passed to the listener, and no event is
   * emitted.
   */
  private static void onCustomPush(final CustomEvent customEvent, final NexmoPushEventListener listener) {
    final String conversationId = customEvent.getConversationId();
    NexmoClient.get().getCoreConversationClient().getConversationInfo(conversationId, new ICoreAPIActionListener<Conversation>() {
      @Override
      public void onError(CoreConversationApiError error) {
        Log.d(TAG, "NexmoPushHandler:onError() with error: " + error);
        listener.onError(NexmoApiError.fromCoreError(error));
      }

      @Override
      public void onSuccess(Conversation conversation) {
        onCustomEventWithConversation(
                new NexmoConversation(conversation),
                customEvent.getFromMemberId(),
                customEvent, listener
        );
      }
    });
  }

  /**
   * Incoming-call detection is checked first, so a member event the call handler recognises
   * becomes a NexmoCall even if its state is INVITED; apart from that only invited members produce
   * an event, and any other state is ignored with no callback.
   */
  private static void onMemberPush(final MemberEvent memberEvent, final NexmoPushEventListener listener) {

    if (NexmoClientIncomingCallHandler.isIncomingPhoneCallLogic(memberEvent)) {
      NexmoCall.createCallFromMemberEvent(memberEvent, new NexmoRequestListener<NexmoCall>() {
        @Override
        public void onSuccess(NexmoCall result) {
          Log.d(TAG, "createCallFromMemberEvent:onSuccess: " + result);
          listener.onIncomingCall(result);
        }

        @Override
        public void onError(NexmoApiError error) {
          // A failure to build the call is only logged; the push listener's onError is not called
          // on this path.
          Log.d(TAG, "createCallFromMemberEvent:onError: " + error);
        }
      });
    } else if (memberEvent.getState().equals(EMemberState.INVITED)) {
      final String conversationId = memberEvent.getConversationId();
      NexmoClient.get().getCoreConversationClient().getConversationInfo(conversationId, new ICoreAPIActionListener<Conversation>() {
        @Override
        public void onSuccess(Conversation conversation) {

          // The member event carries both the sender's member id and the affected member's id,
          // with the freshly fetched conversation.
          listener.onNewEvent(new NexmoMemberEvent(memberEvent, memberEvent.getFromMemberId(), memberEvent.getMemberId(), new NexmoConversation(conversation)));
        }

        @Override
        public void onError(CoreConversationApiError error) {
          Log.d(TAG, "NexmoPushHandler:onError() with error: " + error);
          listener.onError(NexmoApiError.fromCoreError(error));
        }
      });
    }
  }

  /**
   * The event's ref event id, not its sequence id, becomes the id of the text or attachment event.
   * The text event gets a null event state, which its constructor replaces with an empty map.
   * Message types other than TEXT and IMAGE produce no event.
   */
  private static void onMessageEventWithConversation(NexmoConversation conversation, String fromMember, MessageEvent messageEvent, NexmoPushEventListener listener) {
    int refEventId = messageEvent.getRefEventId();
    String timestamp = messageEvent.getTimestamp();
    NexmoEventEmbeddedInfo eventEmbeddedInfo = messageEvent.getEventEmbeddedInfo() != null ? new NexmoEventEmbeddedInfo(messageEvent.getEventEmbeddedInfo()) : null;

    switch (messageEvent.getMessageType()) {
      case TEXT: {
        NexmoTextEvent nexmoTextEvent = new NexmoTextEvent(refEventId, timestamp, fromMember, eventEmbeddedInfo, messageEvent.getContent(), conversation, null);

        listener.onNewEvent(nexmoTextEvent);
        break;
      }
      case IMAGE: {
        // For IMAGE messages the image representation is read without a null check, and each of
        // its three sizes is wrapped separately.
        ImageRepresentation mediaRepresentation = messageEvent.getImageRepresentation();
        NexmoImageRepresentation original = new NexmoImageRepresentation(mediaRepresentation.getOriginal());
        NexmoImageRepresentation medium = new NexmoImageRepresentation(mediaRepresentation.getMedium());
        NexmoImageRepresentation thumbnail = new NexmoImageRepresentation(mediaRepresentation.getThumbnail());
        NexmoAttachmentEvent attachmentEvent = new NexmoAttachmentEvent(refEventId, timestamp, fromMember, eventEmbeddedInfo, original, medium, thumbnail, conversation, null);
        listener.onNewEvent(attachmentEvent);
        break;
      }
    }
  }

  /**
   * Uses the same conversation-first order as custom pushes: an event is built only after the
   * conversation lookup succeeds.
   */
  private static void onMessagePush(final MessageEvent messageEvent, final NexmoPushEventListener listener) {
    final String conversationId = messageEvent.getConversationId();
    NexmoClient.get().getCoreConversationClient().getConversationInfo(conversationId, new ICoreAPIActionListener<Conversation>() {
      @Override
      public void onError(CoreConversationApiError error) {
        Log.d(TAG, "NexmoPushHandler:onError() with error: " + error);
        listener.onError(NexmoApiError.fromCoreError(error));
      }

      @Override
      public void onSuccess(Conversation conversation) {
        onMessageEventWithConversation(new NexmoConversation(conversation), messageEvent.getFromMemberId(), messageEvent, listener);
      }
    });
  }
}
