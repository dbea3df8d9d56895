/*
 * Represents one conversation for the app: it turns core conversation events into app-facing event
 * objects for registered listeners, and it sends conversation requests through the core
 * conversation client. Every constructor builds a NexmoCoreEventsSynchronizer for the conversation
 * id, starting at the last event sequence id, and gives it one core listener per event kind. Those
 * listeners wrap the core event, pass member, media, media-action and leg-status events to an
 * optional member synchronizer listener, and then dispatch to each listener in the matching set.
 * Outgoing calls (text, custom, DTMF, typing, attachments, mute, join, kick, invite, paging)
 * forward to the core client, and their outcomes come back as NexmoRequestListener callbacks.
 * myMember, the current user's member here, is required by the send and typing calls and by
 * enableMedia. The class is Parcelable and orders conversations by parsed creation date.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.ICustomEventListener;
import com.obrenor.clientcore.IDTMFEventListener;
import com.obrenor.clientcore.ILegStatusEventListener;
import com.obrenor.clientcore.IMediaActionEventListener;
import com.obrenor.clientcore.IMediaEventListener;
import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.IMessageEventListener;
import com.obrenor.clientcore.IRTCEventListener;
import com.obrenor.clientcore.ITypingEventListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.media.enums.ERtcStreamType;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.RtcAnswerEvent;
import com.obrenor.clientcore.model.events.RtcEvent;
import com.obrenor.clientcore.model.events.RtcHangupEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.utils.DateUtils;
import com.obrenor.utils.logger.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Equality, hashing and the parcel use only the six stored data fields, never the listener sets or
 * the synchronizer. Two instances with the same conversation data therefore compare equal while
 * each keeps its own listeners and its own synchronizer.
 */
public class NexmoConversation implements Parcelable, Comparable<NexmoConversation> {

    /**
     * Receives the synchronizer's expiry notice. The member synchronizer listener hears it first,
     * if one is set, and then each registered conversation listener does. The body can use fields
     * declared below it because it only runs when invoked, after construction has finished.
     */
    private final NexmoCoreEventsSynchronizerListener eventsSynchronizerListener = new NexmoCoreEventsSynchronizerListener() {
        @Override
        public void conversationExpired() {
            Log.d(TAG, "eventsSynchronizerListener:conversationExpired");
            if (memberSynchronizerListener != null) {
                memberSynchronizerListener.conversationExpired();
            }
            for (final NexmoConversationListener listener : conversationListenerSet) {
                NexmoClientEventDispatcher.dispatchConversationExpired(listener);
            }
        }
    };

    /**
     * There is one HashSet per kind of event listener. Add and remove go through the listener's
     * equals and hashCode, so a listener added twice still gets each event once. The order in
     * which listeners in a set are called is unspecified.
     */
    private final Set<NexmoConversationListener> conversationListenerSet = new HashSet<>();
    private final Set<NexmoMessageEventListener> messageEventListenerSet = new HashSet<>();
    private final Set<NexmoMemberEventListener> memberEventListenerSet = new HashSet<>();
    private final Set<NexmoMediaEventListener> mediaEventListenerSet = new HashSet<>();
    private final Set<NexmoMediaActionEventListener> mediaActionEventListenerSet = new HashSet<>();
    private final Set<NexmoTypingEventListener> typingEventListenerSet = new HashSet<>();
    private final Set<NexmoDTMFEventListener> nexmoDTMFEventListeners = new HashSet<>();
    private final Set<NexmoLegStatusEventListener> nexmoLegStatusEventListeners = new HashSet<>();
    private final Set<NexmoCustomEventListener> nexmoCustomEventListeners = new HashSet<>();


    /**
     * Not final because the main constructor appends the instance's identity hash, giving for
     * example the class name followed by ":12345:". This lets log lines and toString output from
     * different instances be told apart.
     */
    private String TAG = NexmoConversation.class.getName();
    /**
     * Assigned exactly once in each constructor and never replaced. It is given every core
     * listener field below, for this conversation id.
     */
    private final NexmoCoreEventsSynchronizer eventsSynchronizer;
    /**
     * Null until setMemberSynchronizerListener is called. While set, it sees member, media,
     * media-action and leg-status events and expiry before the app listeners do.
     */
    private NexmoMemberSyncronizerListener memberSynchronizerListener;
    private String conversationId;
    /**
     * Set only by the prewarm constructor. When it is non-null, getConversationMiniRTC returns it
     * instead of conversationId for stopping, suspending and resuming media.
     */
    private String prewarmConversationId;
    /**
     * name, displayName and creationDate are not final because updateConversation overwrites them
     * when its request succeeds.
     */
    private String name;
    private String displayName;
    private String creationDate;
    /**
     * A sequence id held as a decimal string. The synchronizer starts syncing from it, and it is
     * part of equality, hashing and the parcel; later events never change it.
     */
    private final String lastEventId;
    /**
     * Null while unknown. It is set by a constructor, read from a parcel, or filled in by the
     * first member event for the current user.
     */
    private NexmoMember myMember;


    /*** LISTENERS ***/

    private final IMemberEventListener memberEventListener = new IMemberEventListener() {
        @Override
        public void onMemberEvent(MemberEvent event) {

            // The first member event whose user id equals the client's current user id creates
            // myMember, and later events never replace it. This runs before the member
            // synchronizer and the app listeners, so they already see the member.
            Log.d(TAG, "memberEventListener:onEvent data:" + event);
            //Set myMember  if needed
            if (myMember == null && NexmoClient.get().getUser() != null && event.getUser().getId().equals(NexmoClient.get().getUser().getId())) {
                    myMember = new NexmoMemberImpl(event);
            }
            if (memberSynchronizerListener != null) {
                memberSynchronizerListener.handleEvent(event);
            }

            // One event object and one summary object are built per core event and handed to every
            // listener; listeners do not get separate copies.
            final NexmoMemberEvent nexmoMemberEvent = new NexmoMemberEvent(
                    event,
                    event.getFromMemberId(),
                    event.getMemberId(),
                    NexmoConversation.this);

            final NexmoMemberSummaryImpl nexmoMemberSummary = new NexmoMemberSummaryImpl(event);

            for (final NexmoMemberEventListener listener : memberEventListenerSet) {
                NexmoClientEventDispatcher.dispatchMemberEvent(nexmoMemberEvent, nexmoMemberSummary, listener);
            }
        }

    };

    private final IMessageEventListener messageEventListener = new IMessageEventListener() {
        @Override
        public void onMessageEvent(MessageEvent messageEvent) {
            Log.d(TAG, "messageEventListener:onEvent messageEvent:" + messageEvent);

            // The switch below casts this result. It relies on nexmoEventFromCoreEvent having
            // built the subclass that matches the state and message type; for example, a CREATED
            // text message must yield a NexmoTextEvent, and a mismatch raises ClassCastException.
            NexmoEvent nexmoEvent = nexmoEventFromCoreEvent(messageEvent);

            if (nexmoEvent == null) return;

            for (final NexmoMessageEventListener listener : messageEventListenerSet) {

                // The state is checked inside the loop, once per listener. Any state outside the
                // four handled returns from the whole method, so no listener receives that event.
                // A CREATED message whose type is not text, attachment or image reaches no
                // dispatch.
                switch (messageEvent.getState()) {
                    case CREATED: {
                        if (messageEvent.getMessageType() == EMessageType.TEXT) {
                            NexmoClientEventDispatcher.dispatchTextEvent((NexmoTextEvent) nexmoEvent, listener);
                        } else if (messageEvent.getMessageType() == EMessageType.ATTACHMENT) {
                            NexmoClientEventDispatcher.dispatchAttachmentEvent((NexmoAttachmentEvent) nexmoEvent, listener);
                        } else if (messageEvent.getMessageType() == EMessageType.IMAGE) {
                            // Image messages use the attachment dispatch too, so listeners get
                            // them through the same callback as attachments.
                            NexmoClientEventDispatcher.dispatchAttachmentEvent((NexmoAttachmentEvent) nexmoEvent, listener);
                        }
                        break;
                    }
                    case DELETED: {
                        NexmoClientEventDispatcher.dispatchEventDeleted((NexmoDeletedEvent) nexmoEvent, listener);
                        break;
                    }
                    case SEEN: {
                        NexmoClientEventDispatcher.dispatchSeenEvent((NexmoSeenEvent) nexmoEvent, listener);
                        break;
                    }
                    case DELIVERED: {
                        NexmoClientEventDispatcher.dispatchDeliveredEvent((NexmoDeliveredEvent) nexmoEvent, listener);
                        break;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    };

    private final ITypingEventListener typingStatusEventListener = new ITypingEventListener() {
        @Override
        public void onTypingEvent(TypingEvent typingEvent) {

            Log.d(TAG, "textTypingStatusEventListener:onEvent data:" + typingEvent);

            // Embedded info and state are optional on the core event. Missing info stays null, and
            // a missing state becomes NexmoTypingState.UNKNOWN instead of failing.
            NexmoEventEmbeddedInfo nexmoEventEmbeddedInfo = null;
            if (typingEvent.getEventEmbeddedInfo() != null) {
                nexmoEventEmbeddedInfo = new NexmoEventEmbeddedInfo(typingEvent.getEventEmbeddedInfo());

            }
            NexmoTypingState state = NexmoTypingState.UNKNOWN;
            if (typingEvent.getState() != null) {
                state = NexmoTypingState.fromString(typingEvent.getState().getId());
            }
            final NexmoTypingEvent nexmoTypingEvent = new NexmoTypingEvent(
                    typingEvent.getSequenceId(),
                    typingEvent.getTimestamp(),
                    typingEvent.getFromMemberId(),
                    nexmoEventEmbeddedInfo,
                    state,
                    NexmoConversation.this);

            for (final NexmoTypingEventListener listener : typingEventListenerSet) {
                NexmoClientEventDispatcher.dispatchTypingEventListener(nexmoTypingEvent, listener);
            }
        }

    };

    private final IMediaActionEventListener mediaActionEventListener = new IMediaActionEventListener() {
        @Override
        public void onMediaActionEvent(MediaActionEvent mediaActionEvent) {

            Log.d(TAG, "IMediaActionEventListener:onEvent data:" + mediaActionEvent);

            // Media actions reach the member synchronizer before the app-facing event is built, in
            // the same way as media and leg-status events.
            if (memberSynchronizerListener != null) {
                memberSynchronizerListener.handleEvent(mediaActionEvent);
            }
            NexmoEventEmbeddedInfo nexmoEventEmbeddedInfo = null;
            if (mediaActionEvent.getEventEmbeddedInfo() != null) {
                nexmoEventEmbeddedInfo = new NexmoEventEmbeddedInfo(mediaActionEvent.getEventEmbeddedInfo());
            }
            final NexmoMediaActionEvent nexmoMediaActionEvent = new NexmoMediaActionEvent(
                    mediaActionEvent.getSequenceId(),
                    mediaActionEvent.getTimestamp(),
                    mediaActionEvent.getFromMemberId(),
                    nexmoEventEmbeddedInfo,
                    NexmoMediaActionType.fromCoreType(mediaActionEvent.getMediaActionEventType()),
                    NexmoMediaActionState.fromCoreState(mediaActionEvent.getState()),
                    NexmoConversation.this
            );

            for (final NexmoMediaActionEventListener listener : mediaActionEventListenerSet) {


                // Only SUSPEND and EARMUFF are dispatched, each with its action type passed
                // explicitly. Any other action type reaches no app listener, although the member
                // synchronizer has already seen it.
                switch (mediaActionEvent.getMediaActionEventType()) {

                    case SUSPEND: {
                        NexmoClientEventDispatcher.dispatchMediaActionEventListener(
                                nexmoMediaActionEvent,
                                NexmoMediaActionType.SUSPEND,
                                listener
                        );
                        break;
                    }
                    case EARMUFF: {
                        NexmoClientEventDispatcher.dispatchMediaActionEventListener(
                                nexmoMediaActionEvent,
                                NexmoMediaActionType.EARMUFF,
                                listener
                        );
                        break;
                    }

                }
            }
        }
    };

    private final IRTCEventListener rtcEventListener = new IRTCEventListener() {
        @Override
        public void onRTCEvent(RtcEvent rtcEvent) {

            Log.d(TAG, "IRTCEventListener:onRTCEvent data:" + rtcEvent);

            //  when the member answers with SDP.
            if (rtcEvent instanceof RtcAnswerEvent) {

                // Answers are not dispatched to app listeners. The conversation id, SDP answer and
                // RTC id go straight to the core client's rtcAnswer.
                RtcAnswerEvent rtcAnswerEvent = (RtcAnswerEvent) rtcEvent;
                NexmoClient.get().getCoreConversationClient()
                        .rtcAnswer(
                                rtcAnswerEvent.getConversationId(),
                                rtcAnswerEvent.getSdpAnswer(),
                                rtcAnswerEvent.getRtcId());

            } else if (rtcEvent instanceof RtcHangupEvent) {

                // A hangup stops local media only when it came from this conversation's own
                // member. Hangups from other members are ignored, as are all RTC events other than
                // answers and hangups, and hangups while myMember is null.
                if (getMyMember() != null && getMyMember().getMemberId().equals(rtcEvent.getFromMemberId())) {
                    disableMedia();
                }

            }
        }
    };

    private final IDTMFEventListener dtmfEventListener = new IDTMFEventListener() {
        @Override
        public void onDTMfEvent(DTMFEvent dtmfEvent) {

            Log.d(TAG, "IDTMFEventListener:onDTMfEvent data:" + dtmfEvent);

            NexmoEventEmbeddedInfo eventEmbeddedInfo = null;
            if (dtmfEvent.getEventEmbeddedInfo() != null) {
                eventEmbeddedInfo = new NexmoEventEmbeddedInfo(dtmfEvent.getEventEmbeddedInfo());
            }
            // DTMF events skip the member synchronizer and go straight to the DTMF listener set,
            // all of them sharing one event object.
            final NexmoDTMFEvent nexmoDTMFEvent = new NexmoDTMFEvent(
                    dtmfEvent,
                    dtmfEvent.getFromMemberId(),
                    eventEmbeddedInfo,
                    NexmoConversation.this);

            for (final NexmoDTMFEventListener listener : nexmoDTMFEventListeners) {

                {
                    NexmoClientEventDispatcher.dispatchDTMFEvent(nexmoDTMFEvent, listener);
                }

            }
        }
    };

    private final ILegStatusEventListener legStatusEventListener = new ILegStatusEventListener() {
        @Override
        public void onLegStatusEvent(LegStatusEvent legStatusEvent) {
            Log.d(TAG, "ILegStatusEventListener:onLegStatusEvent data:" + legStatusEvent);

            // Leg-status changes update the member synchronizer before the app listeners are told.
            if (memberSynchronizerListener != null) {
                memberSynchronizerListener.handleEvent(legStatusEvent);
            }
            NexmoEventEmbeddedInfo eventEmbeddedInfo = null;
            if (legStatusEvent.getEventEmbeddedInfo() != null) {
                eventEmbeddedInfo = new NexmoEventEmbeddedInfo(legStatusEvent.getEventEmbeddedInfo());
            }

            // The core event's history is passed through as received, together with this
            // conversation.
            final NexmoLegStatusEvent nexmoLegStatusEvent = new NexmoLegStatusEvent(
                legStatusEvent.getSequenceId(),
                legStatusEvent.getTimestamp(),
                legStatusEvent.getFromMemberId(),
                eventEmbeddedInfo,
                legStatusEvent.getHistory(),
                NexmoConversation.this
                );
            for (final NexmoLegStatusEventListener listener : nexmoLegStatusEventListeners){
                NexmoClientEventDispatcher.dispatchLegStatusEvent(nexmoLegStatusEvent, listener);
            }
        }
    };

    private final ICustomEventListener customEventListener = new ICustomEventListener() {
        @Override
        public void onCustomEvent(CustomEvent customEvent) {
            Log.d(TAG, "ICustomEventListener:onCustomEvent data:" + customEvent);

            NexmoEventEmbeddedInfo eventEmbeddedInfo = null;
            if (customEvent.getEventEmbeddedInfo() != null) {
                eventEmbeddedInfo = new NexmoEventEmbeddedInfo(customEvent.getEventEmbeddedInfo());
            }

            // The custom type and data payload are passed through as received. Custom events do
            // not go to the member synchronizer.
            final NexmoCustomEvent nexmoCustomEvent = new NexmoCustomEvent(
                    customEvent.getSequenceId(),
                    customEvent.getTimestamp(),
                    customEvent.getFromMemberId(),
                    eventEmbeddedInfo,
                    customEvent.getCustomType(),
                    customEvent.getData(),
                    NexmoConversation.this
            );


            for (final NexmoCustomEventListener listener : nexmoCustomEventListeners) {
                NexmoClientEventDispatcher.dispatchCustomEvent(nexmoCustomEvent, listener);
            }
        }
    };

    private final IMediaEventListener mediaEventListener = new IMediaEventListener() {
        @Override
        public void onMediaEvent(MediaEvent mediaEvent) {

            Log.d(TAG, "IMediaActionEventListener:onEvent data:" + mediaEvent);

            // Media state changes reach the member synchronizer first, then the media listeners
            // through a single shared NexmoMediaEvent.
            if (memberSynchronizerListener != null) {
                memberSynchronizerListener.handleEvent(mediaEvent);
            }
            NexmoEventEmbeddedInfo nexmoEventEmbeddedInfo = null;
            if (mediaEvent.getEventEmbeddedInfo() != null) {
                nexmoEventEmbeddedInfo = new NexmoEventEmbeddedInfo(mediaEvent.getEventEmbeddedInfo());
            }
            final NexmoMediaEvent nexmoMediaEvent = new NexmoMediaEvent(
                    mediaEvent.getSequenceId(),
                    mediaEvent.getTimestamp(),
                    mediaEvent.getFromMemberId(),
                    nexmoEventEmbeddedInfo,
                    NexmoMediaType.fromCoreType(mediaEvent.getMediaType()),
                    NexmoMediaState.fromCoreState(mediaEvent.getMediaState()),
                    NexmoConversation.this
            );

            for (final NexmoMediaEventListener listener : mediaEventListenerSet) {
                NexmoClientEventDispatcher.dispatchMediaEvent(nexmoMediaEvent, listener);
            }
        }
    };

    /*** LISTENERS END**/

    public NexmoConversation(
            String conversationId,
            String name,
            String displayName,
            String creationDate,
            String lastEventId,
            NexmoMember myMember,
            Collection<Member> members) {
        // The main constructor; every other public constructor delegates here. The identity suffix
        // goes on TAG first, so all later log lines carry it.
        TAG = TAG + ":" + System.identityHashCode(this) + ":";

        this.conversationId = conversationId;
        this.displayName = displayName;
        this.name = name;
        this.creationDate = creationDate;
        this.lastEventId = lastEventId;
        // An explicit myMember wins. Otherwise the member list is scanned for the current user's
        // id, and because the loop does not stop at a match, the last matching member is kept.
        // With no current user or no match, myMember stays null until a member event sets it.
        if (myMember != null) {
            this.myMember = myMember;
        } else if (members != null) {
            for (Member member : members) {
                if (NexmoClient.get().getUser() != null && member.getUserId().equals(NexmoClient.get().getUser().getId())) {
                    this.myMember = new NexmoMemberImpl(member);
                }
            }
        }

        // The synchronizer gets every core listener above. lastEventId must parse as a decimal
        // int, because Integer.valueOf throws NumberFormatException for null or non-numeric text.
        // For example, "0" from the prewarm constructor makes syncing start at sequence 0.
        eventsSynchronizer = new NexmoCoreEventsSynchronizer
                .Builder(
                NexmoClient.get().getNexmoCoreEventsListenersManager(),
                NexmoClient.get().getCoreConversationClient(),
                getConversationId(),
                eventsSynchronizerListener

        ).setSequenceIdToSyncFrom(Integer.valueOf(lastEventId))
                .setMemberEventListener(memberEventListener)
                .setMessageEventListener(messageEventListener)
                .setTypingEventListener(typingStatusEventListener)
                .setMediaEventListener(mediaEventListener)
                .setMediaActionEventListener(mediaActionEventListener)
                .setRTCEventListener(rtcEventListener)
                .setDTMFEventListener(dtmfEventListener)
                .setLegStatusEventListener(legStatusEventListener)
                .setCustomEventListener(customEventListener)
                .build();

    }

    /**
     * Prewarm constructor. It keeps a separate id for media calls and loads the conversation
     * details from the server after construction.
     */
    public NexmoConversation(
            String conversationId,
            String prewarmConversationId,
            NexmoMember myMember) {

        // Passes an empty name and creation date, a null display name, no member list, and
        // lastEventId "0". updateConversation then overwrites the name fields when its request
        // succeeds.
        this(conversationId, "", null, "", "0",
                myMember, null);
        this.prewarmConversationId = prewarmConversationId;
        updateConversation();

    }

    /**
     * Builds from a core conversation with no member given, so myMember comes from scanning the
     * conversation's members.
     */
    public NexmoConversation(Conversation coreConversation) {
        this(
                coreConversation.getId(),
                coreConversation.getName(),
                coreConversation.getDisplayName(),
                coreConversation.getCreationDate(),
                coreConversation.getLastEventId(),
                null,
                coreConversation.getMembers());
    }

    /**
     * Uses the given member as myMember and passes no member list, so no scan happens.
     */
    public NexmoConversation(Conversation coreConversation, NexmoMember myMember) {
        this(coreConversation.getId(),
                coreConversation.getName(),
                coreConversation.getDisplayName(),
                coreConversation.getCreationDate(),
                coreConversation.getLastEventId(),
                myMember,
                null
        );
    }

    /**
     * Rebuilds an instance from writeToParcel output. The reads must stay in the order of the
     * writes: five strings, then the member. This constructor sets no prewarm id and does not call
     * updateConversation.
     */
    private NexmoConversation(final Parcel parcel) {
        this.conversationId = parcel.readString();
        this.name = parcel.readString();
        this.displayName = parcel.readString();
        this.creationDate = parcel.readString();
        this.lastEventId = parcel.readString();


        // The same synchronizer setup as the main constructor, so the lastEventId read from the
        // parcel must also be numeric.
        final NexmoCoreEventsSynchronizer.Builder builder = new NexmoCoreEventsSynchronizer
                .Builder(
                NexmoClient.get().getNexmoCoreEventsListenersManager(),
                NexmoClient.get().getCoreConversationClient(),
                getConversationId(),
                eventsSynchronizerListener

        ).setSequenceIdToSyncFrom(Integer.valueOf(lastEventId))
                .setMemberEventListener(memberEventListener)
                .setMessageEventListener(messageEventListener)
                .setTypingEventListener(typingStatusEventListener)
                .setMediaEventListener(mediaEventListener)
                .setMediaActionEventListener(mediaActionEventListener)
                .setRTCEventListener(rtcEventListener)
                .setDTMFEventListener(dtmfEventListener)
                .setLegStatusEventListener(legStatusEventListener)
                .setCustomEventListener(customEventListener);


        // myMember comes only from the parcel, with no members scan. A null written by
        // writeParcelable reads back as null.
        this.myMember = parcel.readParcelable(NexmoMember.class.getClassLoader());
        // Built only after every parcel read, which keeps the final synchronizer field assigned
        // once, at the end.
        this.eventsSynchronizer = builder.build();
    }

    /**
     * Fetches conversation info asynchronously. On success it overwrites display name, name and
     * creation date; on error it only logs. Because the prewarm constructor calls it, those fields
     * can change after construction, and equals, hashCode, compareTo and toString results can
     * change with them.
     */
    private void updateConversation() {
        Log.d(TAG, TAG + " updateConversation() with conversationId: " + this.conversationId);

        NexmoClient.get().getCoreConversationClient()
                .getConversationInfo(conversationId, new ICoreAPIActionListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation result) {
                        Log.v(TAG, TAG + " updateConversation:onSuccess() with: " + result.toString());
                        displayName = result.getDisplayName();
                        name = result.getName();
                        creationDate = result.getCreationDate();
                    }

                    @Override
                    public void onError(CoreConversationApiError error) {
                        Log.v(TAG, TAG + " updateConversation:onError() with: " + error);

                    }
                });

    }


    public void addCustomEventListener(NexmoCustomEventListener listener) {
        nexmoCustomEventListeners.add(listener);
    }

    /**
     * Deprecated, but it still adds to the set that the DTMF handler dispatches to.
     */
    @Deprecated
    public void addDTMFEventListener(final NexmoDTMFEventListener listener) {
        nexmoDTMFEventListeners.add(listener);
    }

    public void addLegStatusEventListener(final NexmoLegStatusEventListener listener) {
        nexmoLegStatusEventListeners.add(listener);
    }

    public void addMediaActionEventListener(NexmoMediaActionEventListener listener) {
        mediaActionEventListenerSet.add(listener);
    }

    public void addMediaEventListener(NexmoMediaEventListener listener) {
        mediaEventListenerSet.add(listener);
    }

    public void addMemberEventListener(final NexmoMemberEventListener listener) {
        memberEventListenerSet.add(listener);
    }

    public void addMessageEventListener(final NexmoMessageEventListener listener) {
        messageEventListenerSet.add(listener);
    }

    public void addNexmoConversationListener(final NexmoConversationListener listener) {
        conversationListenerSet.add(listener);
    }

    public void addTypingEventListener(NexmoTypingEventListener listener) {
        typingEventListenerSet.add(listener);
    }

    public void clearCustomEventListeners() {
        nexmoCustomEventListeners.clear();
    }

    public void clearDTMFEventListeners() {
        nexmoDTMFEventListeners.clear();
    }

    public void clearLegStatusEventListeners() {
        nexmoLegStatusEventListeners.clear();
    }

    public void clearMemberEventListeners() { memberEventListenerSet.clear(); }

    public void clearMessageEventListeners() {messageEventListenerSet.clear(); }

    public void clearNexmoConversationListeners() {conversationListenerSet.clear(); }

    /**
     * Clears the custom, DTMF, leg-status, member, message, conversation and typing sets. The
     * media and media-action sets are not touched, so those listeners have to be removed one at a
     * time.
     */
    public void clearNexmoEventsListeners() {
        clearCustomEventListeners();
        clearDTMFEventListeners();
        clearLegStatusEventListeners();
        clearMemberEventListeners();
        clearMessageEventListeners();
        clearNexmoConversationListeners();
        clearTypingEventListeners();
    }

    public void clearTypingEventListeners() {typingEventListenerSet.clear(); }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stops media for getConversationMiniRTC(), which is the prewarm id when one is set. The RTC
     * handler also calls this when this conversation's own member hangs up.
     */
    public void disableMedia() {
        NexmoClient.get().getCoreConversationClient().stopMedia(getConversationMiniRTC());
    }


    /**
     * Needs myMember for its member id. Without it, the call is logged and returns without
     * starting anything and without any callback. It passes conversationId even when a prewarm id
     * is set, with SEND_RECEIVE and NONE as the two stream types.
     */
    public void enableMedia() {
        if (myMember == null) {
            Log.c(TAG, "enableMedia myMember is null in conversation:" + conversationId);
            return;
        }
        NexmoClient.get().getCoreConversationClient().startMedia(
                conversationId,
                myMember.getMemberId(),
                ERtcStreamType.SEND_RECEIVE,
                ERtcStreamType.NONE);
    }

    /**
     * Compares the same six fields that hashCode mixes, so equal objects hash equally. The id,
     * name and creation date use String.equals; display name, last event id and member use
     * Objects.equals, which accepts nulls.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NexmoConversation that = (NexmoConversation) o;

        if (!conversationId.equals(that.conversationId)) return false;
        if (!name.equals(that.name)) return false;
        if (!Objects.equals(displayName, that.displayName)) return false;
        if (!creationDate.equals(that.creationDate)) return false;
        if (!Objects.equals(lastEventId, that.lastEventId))
            return false;
        return Objects.equals(myMember, that.myMember);
    }

    /**
     * Returns the conversation id.
     *
     * @return The id of the conversation.
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * The id used for stopping, suspending and resuming media: prewarmConversationId when set,
     * otherwise conversationId.
     */
    public String getConversationMiniRTC() {
        if (prewarmConversationId == null)
            return conversationId;
        return prewarmConversationId;
    }

    /**
     * Returns the date when the conversation was created.
     *
     * @return The creation date of the conversation.
     */
    public Date getCreationDate() {
        // Parsed from the stored string on every call, with the parsing left to DateUtils.
        return DateUtils.getDateFromString(creationDate);
    }

    /**
     * Returns the display name of the conversation.
     *
     * @return The display name of the conversation.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the value given at construction or read from the parcel; new events never advance
     * it.
     */
    public String getLastEventId() {
        return lastEventId;
    }


    /**
     * Fetches one member by id and hands the listener a new NexmoMemberImpl. It does not change
     * myMember.
     */
    public void getMember(final String memberId, final NexmoRequestListener<NexmoMember> listener) {
        Log.d(TAG, TAG + ":getMember() with id: " + memberId);
        NexmoClient.get().getCoreConversationClient()
                .getConversationMember(
                        conversationId,
                        memberId,
                        new ICoreAPIActionListener<Member>() {
                            @Override
                            public void onSuccess(Member result) {
                                Log.d(TAG, TAG + ":getMember:onSuccess()");
                                listener.onSuccess(new NexmoMemberImpl(result));
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + ":getMember:onError() with error: " + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        });
    }

    /**
     * Only page size and order are set on the request; the other paging arguments are passed as
     * null. The result page wraps summaries converted for this conversation id and keeps a
     * reference to this instance.
     */
    public void getMembers(Integer pageSize, NexmoPageOrder order,
                           final NexmoRequestListener<NexmoMembersSummaryPage> listener) {
        Log.d(TAG, TAG + "getEvents() pageSize:" + pageSize + " order:" + order);
        NexmoClient.get().getCoreConversationClient()
                .getMembersPage(conversationId,
                        null,
                        null,
                        pageSize,
                        null,
                        order,
                        new ICoreAPIActionListener<PageResponse<MemberSummary>>() {
                            @Override
                            public void onSuccess(PageResponse<MemberSummary> result) {
                                Log.d(TAG, TAG + " getEvents onSuccess() " + result);
                                listener.onSuccess(new NexmoMembersSummaryPage(
                                        NexmoMembersSummaryPage.convertConversationMemberToNexmoMemberSummary(result, conversationId)
                                        , NexmoConversation.this));
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + " getEvents onError() " + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        });

    }



    /**
     * Returns the conversation specific member that is connected to this device.
     *
     * @return The member associated with the session.
     */
    public NexmoMember getMyMember() {
        return myMember;
    }

    /**
     * Returns the name of the conversation.
     *
     * @return The name of the conversation.
     */
    public String getName() {
        return name;
    }

    /**
     * A 31-multiplier mix of the fields equals compares, using 0 for a null display name, last
     * event id or member. Example: id "a" (97), name "b" (98), creation date "c" (99), the rest
     * null. That gives 97, 3105, 96255, 2984004, 92504124, and finally 2867627844, which wraps in
     * int arithmetic to -1427339452.
     */
    @Override
    public int hashCode() {
        int result = conversationId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + creationDate.hashCode();
        result = 31 * result + (lastEventId != null ? lastEventId.hashCode() : 0);
        result = 31 * result + (myMember != null ? myMember.hashCode() : 0);
        return result;
    }

    /**
     * Joins as the current user. The String returned by joinWithClientReference is dropped, and
     * the listener gets null on success.
     */
    public void join(final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":join() self");
        joinWithClientReference(listener);
    }

    /**
     * Adds the current user by user id, so NexmoClient.get().getUser() must be non-null. It
     * returns the core call's String result immediately, and the outcome arrives later through the
     * listener. The new member id is logged but not passed on, and myMember is not set here.
     */
    public String joinWithClientReference(final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":joinWithClientReference() self");
        return NexmoClient.get().getCoreConversationClient()
                .addUserToConversation(conversationId, NexmoClient.get().getUser().getId(),
                        new ICoreAPIActionListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d(TAG, TAG + ":joinWithClientReference:onSuccess with memberId: " + result);
                                listener.onSuccess(null);

                            }

                            @Override
                            public void onError(CoreConversationApiError apiError) {
                                Log.d(TAG, TAG + ":joinWithClientReference:onError() with error:" + apiError);
                                listener.onError(NexmoApiError.fromCoreError(apiError));
                            }
                        }
                );
    }

    /**
     * Works like joinWithClientReference but goes through addUserToConversationWithMedia. It also
     * needs a current user, and it passes null to the listener on success.
     */
    public String joinWithMediaEnabledAndClientReference(final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference() self");
        return NexmoClient.get().getCoreConversationClient()
                .addUserToConversationWithMedia(conversationId, NexmoClient.get()
                                .getUser().getId(),
                        new ICoreAPIActionListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference:onSuccess() with memberId: " + result);
                                listener.onSuccess(null);
                            }

                            @Override
                            public void onError(CoreConversationApiError apiError) {
                                Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference:onError() with error:" + apiError);
                                listener.onError(NexmoApiError.fromCoreError(apiError));
                            }
                        });
    }


    /**
     * A null member id is logged as a warning and returns without any request and without calling
     * the listener. A non-null id is removed through the core client, and the result is relayed.
     */
    public void kick(String memberId, final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":kick() with:" + memberId);
        if (memberId == null) {
            Log.w(TAG, TAG + "kick member [null] in conversationId:" + conversationId);
            return;
        }

        NexmoClient.get().getCoreConversationClient()
                .removeMemberFromConversation(
                        conversationId,
                        memberId,
                        new ICoreAPIActionListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                Log.d(TAG, TAG + ":kick:onSuccess");
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + ":kick:onError() with error:" + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        }
                );
    }


    /**
     * A single callback serves both branches. true suspends and false resumes audio only, always
     * on getConversationMiniRTC(), so a prewarm id takes precedence.
     */
    public void mute(boolean mute, final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":mute() with: " + mute);

        ICoreAPIActionListener<Void> apiActionListener = new ICoreAPIActionListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, TAG + ":mute:onSuccess()");
                listener.onSuccess(result);
            }

            @Override
            public void onError(CoreConversationApiError error) {
                Log.d(TAG, TAG + ":mute:onError() with: " + error);
                listener.onError(NexmoApiError.fromCoreError(error));
            }
        };
        if (mute) {
            NexmoClient.get().getCoreConversationClient().suspendMedia(
                    getConversationMiniRTC(),
                    EnumSet.of(EMediaType.AUDIO),
                    apiActionListener
            );
        } else {
            NexmoClient.get().getCoreConversationClient().resumeMedia(
                    getConversationMiniRTC(),
                    EnumSet.of(EMediaType.AUDIO),
                    apiActionListener
            );
        }
    }

    /**
     * Converts one core event into the matching app-facing event tied to this conversation. The
     * message handler uses it, and it is public so that other code can convert events too.
     * Embedded info is wrapped when present and left null otherwise.
     */
    public NexmoEvent nexmoEventFromCoreEvent(Event event) {
        Log.d(TAG, "nexmoEventFromCoreEvent");

        String eventFromMemberId = event.getFromMemberId();

        NexmoEventEmbeddedInfo nexmoEventEmbeddedInfo = null;

        if (event.getEventEmbeddedInfo() != null) {
            nexmoEventEmbeddedInfo = new NexmoEventEmbeddedInfo(event.getEventEmbeddedInfo());
        }

        // The switch follows the type that NexmoEvent.getEventTypeFromCoreEvent reports, and each
        // case casts to the matching core class. The cast assumes the type and the class agree;
        // for example, TEXT, ATTACHMENT and the receipt types imply a MessageEvent.
        NexmoEventType eventType = NexmoEvent.getEventTypeFromCoreEvent(event);

        switch (eventType) {
            case TEXT:
                MessageEvent messageEvent = (MessageEvent) event;

                return new NexmoTextEvent(

                        messageEvent.getSequenceId(),
                        messageEvent.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        messageEvent.getContent(),
                        this,
                        messageEvent.getEventState()
                );
            case ATTACHMENT:
                MessageEvent messageEventAttachment = (MessageEvent) event;

                // The attachment needs an image representation. Its original, medium and thumbnail
                // are each wrapped in a NexmoImageRepresentation.
                return new NexmoAttachmentEvent(
                        messageEventAttachment.getSequenceId(),
                        messageEventAttachment.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        new NexmoImageRepresentation(messageEventAttachment.getImageRepresentation().getOriginal()),
                        new NexmoImageRepresentation(messageEventAttachment.getImageRepresentation().getMedium()),
                        new NexmoImageRepresentation(messageEventAttachment.getImageRepresentation().getThumbnail()),
                        this,
                        messageEventAttachment.getEventState()
                );
            case TYPING:
                TypingEvent typingEvent = (TypingEvent) event;
                // This path reads the typing state id directly, so the state must be present. The
                // typing handler above builds its event itself, with a fallback for a missing
                // state.
                return new NexmoTypingEvent(
                        typingEvent.getSequenceId(),
                        typingEvent.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        NexmoTypingState.fromString(typingEvent.getState().getId()),
                        this);
            case MEMBER:
                MemberEvent memberEvent = (MemberEvent) event;

                return new NexmoMemberEvent(memberEvent,
                        eventFromMemberId,
                        memberEvent.getMemberId(),
                        this

                );
            case LEG_STATUS:
                LegStatusEvent legStatusEvent = (LegStatusEvent) event;
                return new NexmoLegStatusEvent(
                        legStatusEvent,
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        this);
            case CUSTOM:
                CustomEvent customEvent = (CustomEvent) event;
                return new NexmoCustomEvent(
                        customEvent,
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        this);
            // Delivered and seen receipts keep their own sequence id and timestamp, and carry the
            // id of the event they refer to.
            case EVENT_DELIVERED:
                return new NexmoDeliveredEvent(
                        event.getSequenceId(),
                        event.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        ((MessageEvent)event).getRefEventId(),
                        this
                        );
            case EVENT_SEEN:
                return new NexmoSeenEvent(
                        event.getSequenceId(),
                        event.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        ((MessageEvent)event).getRefEventId(),
                        this
                );
            // The delete notice names only the deleted event's id; the rest is the notice's own.
            case EVENT_DELETED:
                return new NexmoDeletedEvent(
                        event.getSequenceId(),
                        event.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        new NexmoEvent(NexmoEventType.UNKNOWN, ((MessageEvent) event).getRefEventId(), event.getTimestamp(),
                                eventFromMemberId, nexmoEventEmbeddedInfo, this),
                        this
                );
            // Media and media-action conversions here build the same objects as the corresponding
            // listener handlers above.
            case MEDIA:
                MediaEvent mediaEvent = (MediaEvent) event;

                return new NexmoMediaEvent(
                        mediaEvent.getSequenceId(),
                        mediaEvent.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        NexmoMediaType.fromCoreType(mediaEvent.getMediaType()),
                        NexmoMediaState.fromCoreState(mediaEvent.getMediaState()),
                        this
                );
            case MEDIA_ACTION:
                MediaActionEvent mediaActionEvent = (MediaActionEvent) event;

                return new NexmoMediaActionEvent(
                        mediaActionEvent.getSequenceId(),
                        mediaActionEvent.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        NexmoMediaActionType.fromCoreType(mediaActionEvent.getMediaActionEventType()),
                        NexmoMediaActionState.fromCoreState(mediaActionEvent.getState()),
                        this
                );
            // Any other type becomes a plain UNKNOWN event that keeps the sequence id, timestamp,
            // sender and info. Every branch builds a new object, so the method never returns null.
            default:
                return new NexmoEvent(
                        NexmoEventType.UNKNOWN,
                        event.getSequenceId(),
                        event.getTimestamp(),
                        eventFromMemberId,
                        nexmoEventEmbeddedInfo,
                        this);
        }

    }

    /**
     * Removing a listener that is not in the set does nothing.
     */
    public void removeCustomEventListener(NexmoCustomEventListener listener) {
        nexmoCustomEventListeners.remove(listener);

    }

    /**
     * Deprecated, but it still removes the listener from the set that DTMF events go to.
     */
    @Deprecated
    public void removeDTMFEventListener(NexmoDTMFEventListener listener) {
        nexmoDTMFEventListeners.remove(listener);
    }

    public void removeLegStatusEventListener(final NexmoLegStatusEventListener listener) {
        nexmoLegStatusEventListeners.remove(listener);
    }

    public void removeMemberEventListener(final NexmoMemberEventListener listener) {
        memberEventListenerSet.remove(listener);
    }

    public void removeMessageEventListener(final NexmoMessageEventListener listener) { messageEventListenerSet.remove(listener);
    }

    public void removeNexmoConversationListener(final NexmoConversationListener listener) {
        conversationListenerSet.remove(listener);
    }

    public void removeTypingEventListener(NexmoTypingEventListener listener) {
        typingEventListenerSet.remove(listener);

    }

    /**
     * Sends the file as an image message from myMember, which must be non-null. The listener is a
     * raw NexmoRequestListener, and it receives the core result or the converted error.
     */
    public void sendAttachment(File file, final NexmoRequestListener listener) {
        Log.d(TAG, TAG + ":sendAttachment() with file: " + file);
        NexmoClient.get().getCoreConversationClient().
                sendImageMessage(conversationId, myMember.getMemberId(), file, new ICoreAPIActionListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                Log.d(TAG, TAG + ":sendAttachment:onSuccess()");
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + ":sendAttachment:onError() with error:" + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        }
                );
    }

    /**
     * Sends a custom event of the given type, with the data map as given, from myMember. The
     * callbacks relay the result or the converted error without logging.
     */
    public void sendCustomEvent(String type,HashMap<String, Object> data, final NexmoRequestListener<Void> listener){
        Log.d(TAG, TAG + ":sendText() with text: " + type+" data"  +data);
        NexmoClient.get().getCoreConversationClient().sendCustomEvent(
                conversationId,
                myMember.getMemberId(),
                type,
                data,
                new ICoreAPIActionListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(CoreConversationApiError error) {
                        listener.onError(NexmoApiError.fromCoreError(error));
                    }
                }
        );
    }

    public void sendDTMF(String digits, final NexmoRequestListener<Void> listener) {
        // The leg id is read before any request is made, so myMember, its channel and the
        // channel's leg must all be present. A fixed string argument is passed along with the
        // digits.
        String legId = myMember.getChannel().getLeg().getId();
        NexmoClient.get().getCoreConversationClient()
                .sendDTMF(conversationId, myMember.getMemberId(), digits, "app", legId, new ICoreAPIActionListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                Log.d(TAG, TAG + ":sendDTMF()");
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + ":sendDTMF() with: " + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        }

                );
    }

    /**
     * Sends text from myMember, which must be non-null. The result comes back through the
     * listener, and errors are converted with NexmoApiError.fromCoreError.
     */
    public void sendText(String text, final NexmoRequestListener<Void> listener) {
        Log.d(TAG, TAG + ":sendText() with text: " + text);
        NexmoClient.get().getCoreConversationClient().sendTextMessage(
                conversationId,
                myMember.getMemberId(),
                text,
                new ICoreAPIActionListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Log.d(TAG, TAG + ":sendText:onSuccess()");
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(CoreConversationApiError error) {
                        Log.d(TAG, TAG + ":sendText:onError() with error: " + error);
                        listener.onError(NexmoApiError.fromCoreError(error));
                    }
                }
        );
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding to the member synchronizer,
     * because every handler checks for null first.
     */
    public void setMemberSynchronizerListener(NexmoMemberSyncronizerListener listener) {
        memberSynchronizerListener = listener;
    }

    /**
     * Fire-and-forget: there is no callback, and myMember must be non-null for its member id.
     */
    public void startTyping() {
        Log.d(TAG, TAG + ":startTyping()");
        NexmoClient.get().getCoreConversationClient().sendTypingTextOn(conversationId, myMember.getMemberId());
    }

    /**
     * The counterpart of startTyping, with the same myMember requirement and no callback.
     */
    public void stopTyping() {
        Log.d(TAG, TAG + ":stopTyping()");
        NexmoClient.get().getCoreConversationClient().sendTypingTextOff(conversationId, myMember.getMemberId());
    }

    @Override
    public String toString() {
        // Begins with TAG, so the printed form includes the class name and, for instances built by
        // the main constructor, the identity suffix.
        return TAG + "{" +
                "id='" + conversationId + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", lastEventId='" + lastEventId + '\'' +
                ", myMember='" + myMember + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the parcel constructor's read order: id, name, display name,
        // creation date, last event id, member.
        parcel.writeString(this.conversationId);
        parcel.writeString(this.name);
        parcel.writeString(this.displayName);
        parcel.writeString(this.creationDate);
        parcel.writeString(this.lastEventId);
        parcel.writeParcelable(this.myMember, flags);
    }

    /**
     * Parcelable requires this creator. newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NexmoConversation> CREATOR = new Parcelable.Creator<NexmoConversation>() {
        @Override
        public NexmoConversation createFromParcel(Parcel parcel) {
            return new NexmoConversation(parcel);
        }

        @Override
        public NexmoConversation[] newArray(int size) {
            return new NexmoConversation[size];
        }
    };

    @Override
    public int compareTo(NexmoConversation otherConversation) {

        // A new formatter is created on every call, so no formatter state is shared between calls.
        // The Z is a quoted literal, so both strings are parsed in the default time zone and
        // compare consistently. The pattern expects milliseconds.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        try {
            // The result is negative when this conversation was created earlier than the other. If
            // either string fails to parse, the stack trace is printed and 0 is returned, so the
            // two count as equal.
            return formatter.parse(creationDate).compareTo(formatter.parse(otherConversation.creationDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Invites by user name with the plain INVITE type and no phone number.
     */
    public void invite(String username, NexmoRequestListener<String> requestListener) {
        invite(username, null, NexmoInvitationType.INVITE, requestListener);
    }

    public void invite(final String username, String phoneNumber, NexmoInvitationType invitationType,
                       final NexmoRequestListener listener) {
        Log.d(TAG, TAG + ":invite() with invitationType:" + invitationType);

        // INVITE and INVITE_WITH_MEDIA each relay the core result or the converted error.
        // INVITE_PSTN makes no request and never calls the listener. Any other type reports a
        // missing-parameters error straight away.
        switch (invitationType) {
            case INVITE:
                NexmoClient.get().getCoreConversationClient()
                        .inviteUserToConversationByUserName(getConversationId(),
                                username, new ICoreAPIActionListener<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        listener.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(CoreConversationApiError error) {
                                        listener.onError(NexmoApiError.fromCoreError(error));
                                    }
                                });
                break;
            case INVITE_PSTN:
                break;
            case INVITE_WITH_MEDIA:
                NexmoClient.get().getCoreConversationClient()
                        .inviteUserToConversationWithMediaByUserName(
                                getConversationId(),
                                username,
                                false,
                                false,
                                new ICoreAPIActionListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        });
                break;
            default:
                listener.onError(NexmoApiError.missingParams("Not enough params to create a call"));

        }
    }

    /**
     * Fetches a page of events with only page size, order and event type set. The other paging
     * arguments are null. Each core event is converted for this conversation before the page is
     * handed to the listener.
     */
    public void getEvents(Integer pageSize, NexmoPageOrder order, String eventType,
                          final NexmoRequestListener<NexmoEventsPage> listener) {
        Log.d(TAG, TAG + "getEvents() pageSize:" + pageSize + " order:" + order + " event_type:" + eventType);
        NexmoClient.get().getCoreConversationClient()
                .getEventsPage(conversationId,
                        null,
                        null,
                        pageSize,
                        null,
                        order,
                        eventType,
                        new ICoreAPIActionListener<PageResponse<Event>>() {
                            @Override
                            public void onSuccess(PageResponse<Event> result) {
                                Log.d(TAG, TAG + " getEvents onSuccess() " + result);
                                listener.onSuccess(new NexmoEventsPage(NexmoEventsPage.convertEventToNexmoEvent(result,
                                        NexmoConversation.this)
                                        , NexmoConversation.this));
                            }

                            @Override
                            public void onError(CoreConversationApiError error) {
                                Log.d(TAG, TAG + " getEvents onError() " + error);
                                listener.onError(NexmoApiError.fromCoreError(error));
                            }
                        });
    }

    /**
     * Deprecated form that passes null as the event type.
     */
    @Deprecated
    public void getEvents(Integer pageSize, NexmoPageOrder order,
                          final NexmoRequestListener<NexmoEventsPage> listener) {
        Log.d(TAG, TAG + "getEvents() pageSize:" + pageSize + " order:" + order);
        getEvents(pageSize, order, null, listener);
    }

    /**
     * Unlike the no-argument join, this passes the returned member id on to the listener and
     * discards the String that the call returns.
     */
    public void join(String username, NexmoRequestListener<String> listener) {
        Log.d(TAG, TAG + ":join() with username:" + username);
        joinWithClientReference(username, listener);
    }

    /**
     * Adds a user by user name instead of by the current user's id, so no current user is needed.
     * The member id from the server goes to the listener, and the core call's String return value
     * is returned straight away.
     */
    public String joinWithClientReference(final String username, final NexmoRequestListener<String> listener) {
        Log.d(TAG, TAG + ":joinWithClientReference() with username:" + username);

        return NexmoClient.get().getCoreConversationClient()
                .addUserToConversationByUsername(conversationId, username,
                        new ICoreAPIActionListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d(TAG, TAG + ":joinWithClientReference:onSuccess() with memberId: " + result);
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError apiError) {
                                Log.d(TAG, TAG + ":joinWithClientReference:onError() with error:" + apiError);
                                listener.onError(NexmoApiError.fromCoreError(apiError));
                            }
                        });
    }

    /**
     * The user-name counterpart of joinWithMediaEnabledAndClientReference. It forwards the member
     * id to the listener and does not set myMember.
     */
    public String joinWithMediaEnabledAndClientReference(final String username, final NexmoRequestListener<String> listener) {
        Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference() with username:" + username);

        return NexmoClient.get().getCoreConversationClient()
                .addUserToConversationWithMediaByUsername(conversationId, username,
                        new ICoreAPIActionListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference:onSuccess() with memberId: " + result);
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onError(CoreConversationApiError apiError) {
                                Log.d(TAG, TAG + ":joinWithMediaEnabledAndClientReference:onError() with error:" + apiError);
                                listener.onError(NexmoApiError.fromCoreError(apiError));
                            }
                        });
    }
}
