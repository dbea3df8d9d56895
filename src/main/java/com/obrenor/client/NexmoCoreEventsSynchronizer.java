/*
 * Delivers one conversation's events to user listeners in sequence-id order, merging live events
 * from the core listeners manager with pages fetched over REST. The core listeners that build()
 * registers hand events for this conversation to a single worker thread, which appends them to a
 * deque. The worker then looks at the head and delivers it, drops it, or, when ids are skipped,
 * asks getEventsPage for the gap and pushes the sorted results onto the head. A count of
 * outstanding requests holds back draining until each fetch returns. After build, the deque, the
 * count and the sequence ids change only inside worker tasks.
 */
package com.obrenor.client;

import com.obrenor.clientcore.CoreConversationClient;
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
import com.obrenor.clientcore.model.PageResponse;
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
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.utils.logger.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class synchronizes core events data from the server.<br>
 * It provides methods for handling events from different sources- message from server, and data from REST operations.<br>
 * It also makes sure events are handled sequentially in order - including a notification to listener
 * on first handling of that event.
 */
class NexmoCoreEventsSynchronizer {

    private static final String TAG = NexmoCoreEventsSynchronizer.class.getName();

    /**
     * With one thread, tasks run one at a time in the order they were submitted, so the deque and
     * counters below need no locking; waiting tasks sit in the executor's unbounded
     * LinkedBlockingQueue.
     */
    private static final int numOfExecutorThreads = 1;
    /**
     * Has no effect while the core and maximum pool sizes are equal, because core threads are not
     * timed out unless allowCoreThreadTimeOut is enabled, which it is not here.
     */
    private static final int executorKeepAliveTime = 1;
    /**
     * Used both as the page size passed to getEventsPage and as the widest id span one query
     * covers: with 5 handled, a query reaches id 65 at most.
     */
    private static final Integer MAX_EVENT_PAGE = 60;

    /**
     * Lower bound of the sync: events below it are dropped in processNextEvent, except
     * RtcAnswerEvent and TypingEvent, which are handled before that check.
     */
    private final Integer sequenceIdSyncingFrom;
    private final String conversationId;
    private final NexmoCoreEventsListenersManager coreEventsListenersManager;
    private final CoreConversationClient coreClient;
    private final NexmoCoreEventsSynchronizerListener synchronizerListener;

    private final ArrayDeque<Event> eventsQueue;
    private final ThreadPoolExecutor executor;
    /**
     * Highest sequence id passed through handleEvent so far. It starts at the sync start, so an
     * event whose id equals that start counts as already handled and is only notified if it is a
     * MessageEvent, RtcAnswerEvent or TypingEvent.
     */
    private Integer currentHandledSequenceId;
    /**
     * Number of pending requests, counting live-event appends and server queries.
     * endProcessingRequest resumes processNextEvent only when this falls back to zero, so while a
     * query is outstanding new events just pile up in the deque.
     */
    private Integer numOfProcessingRequests;
    /**
     * Highest end id of a completed page query, whether or not the server returned events up to
     * it; it keeps the same gap from being queried again.
     */
    private Integer highestQueriedSequenceId;

    /**
     * Set only by Builder.build() before the core listeners are registered, and read in
     * notifyOnEvent on the worker.
     */
    private IMemberEventListener memberEventListener;
    private IMessageEventListener messageEventListener;
    private ITypingEventListener typingEventListener;
    private IMediaEventListener mediaEventListener;
    private IMediaActionEventListener mediaActionEventListener;
    private IRTCEventListener rtcEventListener;
    private IDTMFEventListener dtmfEventListener;
    private ILegStatusEventListener legStatusEventListener;
    private ICustomEventListener customEventListener;

    /**
     * Class name plus this instance's hash code in hex, so log lines from several synchronizers
     * can be told apart.
     */
    private final String instanceTag;

    // core event listeners
    private final IMemberEventListener coreMemberEventListener = new IMemberEventListener() {
        @Override
        public void onMemberEvent(MemberEvent event) {
            Log.d(instanceTag, "received onMemberEvent");
            // Like the eight listeners below, this runs on the thread the manager calls it from;
            // handleCoreEvent only filters by conversation and posts the event to the worker, so
            // no synchronizer state is touched here.
            handleCoreEvent(event);
        }
    };

    private final IMessageEventListener coreMessageEventListener = new IMessageEventListener() {
        @Override
        public void onMessageEvent(MessageEvent event) {
            Log.d(instanceTag, "received onMessageEvent");
            handleCoreEvent(event);
        }
    };

    private final ITypingEventListener coreTypingEventListener = new ITypingEventListener() {
        @Override
        public void onTypingEvent(TypingEvent event) {
            Log.d(instanceTag, "received onTypingEvent");
            handleCoreEvent(event);
        }
    };

    private final IMediaEventListener coreMediaEventListener = new IMediaEventListener() {
        @Override
        public void onMediaEvent(MediaEvent event) {
            Log.d(instanceTag, "received onMediaEvent");
            handleCoreEvent(event);
        }
    };

    private final IMediaActionEventListener coreMediaActionEventsListener = new IMediaActionEventListener() {
        @Override
        public void onMediaActionEvent(MediaActionEvent event) {
            Log.d(instanceTag, "received onMediaActionEvent");
            handleCoreEvent(event);
        }
    };

    private final IRTCEventListener coreRTCEventsListener = new IRTCEventListener() {
        @Override
        public void onRTCEvent(RtcEvent event) {
            Log.d(instanceTag, "received onRtcEvent");
            handleCoreEvent(event);
        }
    };

    private final IDTMFEventListener coreDTMFEventListener = new IDTMFEventListener() {
        @Override
        public void onDTMfEvent(DTMFEvent event) {
            Log.d(instanceTag, "received onDTMFEvent");
            handleCoreEvent(event);
        }
    };

    private final ILegStatusEventListener coreLegStatusEventListener = new ILegStatusEventListener() {
        @Override
        public void onLegStatusEvent(LegStatusEvent event) {
            Log.d(instanceTag, "received onLegStatusEvent");
            handleCoreEvent(event);
        }
    };

    private final ICustomEventListener coreCustomEventListener = new ICustomEventListener() {
        @Override
        public void onCustomEvent(CustomEvent event) {
            Log.d(instanceTag,"received onCustomEvent");
            handleCoreEvent(event);
        }
    };

    /**
     * Private so instances come only from Builder, which registers the core listeners after this
     * returns. The current, start and highest-queried ids all begin at the same value, so the
     * first live event is measured against it.
     */
    private NexmoCoreEventsSynchronizer(NexmoCoreEventsListenersManager coreEventsListenersManager,
                                        CoreConversationClient coreClient,
                                        String conversationUUID,
                                        Integer sequenceIdToSyncFrom,
                                        NexmoCoreEventsSynchronizerListener synchronizerListener) {
        this.conversationId = conversationUUID;
        this.coreEventsListenersManager = coreEventsListenersManager;
        this.coreClient = coreClient;
        this.executor = new ThreadPoolExecutor(numOfExecutorThreads, numOfExecutorThreads, executorKeepAliveTime,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.eventsQueue = new ArrayDeque<>();
        this.currentHandledSequenceId = sequenceIdToSyncFrom;
        this.sequenceIdSyncingFrom = sequenceIdToSyncFrom;
        this.highestQueriedSequenceId = sequenceIdToSyncFrom;
        this.numOfProcessingRequests = 0;
        this.synchronizerListener = synchronizerListener;
        this.instanceTag = TAG + "@" + Integer.toHexString(this.hashCode());

        // Core listeners are registered by build() once the user listeners are set.
    }

    /**
     * Add list of sorted events to the queue (the list assumes to have the lowest events first)
     *
     * @param sortedQueryEvents The list of events to add, ordered from lowest to highest
     */
    private void addSortedQueryEvents(List<Event> sortedQueryEvents) {
        Log.d(instanceTag, "addSortedQueryEvents");
        // we go over the events from highest to lowest, adding them first to the queue,
        // to make sure we have the lowest id in our first call of handle.
        for (int i = sortedQueryEvents.size() - 1; i >= 0; i--) {
            // Example: with queue [9] and list [6, 7, 8], addFirst of 8, then 7, then 6 gives [6,
            // 7, 8, 9], so the fetched gap sits ahead of anything already queued.
            eventsQueue.addFirst(sortedQueryEvents.get(i));
        }
    }

    /**
     * This method is used to remove event from queue and resume processing from queue.
     *
     * To be used after handling of core event, and after processing event from query list
     */
    private void doneProcessingEvent(Event eventToRemove) {
        Log.d(instanceTag, "doneProcessingEvent");
        // remove drops the first element equal to the event, normally the head just peeked by
        // processNextEvent. The next processNextEvent call skips the request count. One worker
        // task therefore keeps handling queued events back to back, until the deque empties or the
        // head must wait for a query.
        eventsQueue.remove(eventToRemove);
        processNextEvent();
    }

    private void endProcessingRequest() {
        // Pre-decrement: each startProcessingRequest is paired with one call here, and only the
        // call that brings the count to zero restarts processing. With a query and a live event
        // pending, going from 2 to 1 does nothing, and going from 1 to 0 drains the deque.
        if(--numOfProcessingRequests == 0) {
            processNextEvent();
        }
    }

    private void handleCoreEvent(final Event event) {
        // Events of other conversations are ignored before anything is queued; String.equals also
        // treats an event with a null conversation id as not relevant.
        if (!isCoreEventRelevant(event)) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Live events are not sorted; they keep arrival order behind whatever is queued.
                // The start/append/end pair means an append triggers processNextEvent only if no
                // query is outstanding; otherwise the event waits until the query's
                // endProcessingRequest brings the count to zero.
                startProcessingRequest();
                eventsQueue.addLast(event);
                endProcessingRequest();
            }
        });
    }

    // this method handles event which is the next one
    private void handleEvent(Event event) {
        Log.d(instanceTag, "handleEvent");
        // notify if the event is newer than the last handled one, or of a type that is always delivered
        if (event.getSequenceId() > currentHandledSequenceId ||
                event instanceof MessageEvent ||
                event instanceof RtcAnswerEvent ||
                event instanceof TypingEvent) {
            Log.d(instanceTag, "Handling " + event.getSequenceId().toString() + " of type " + event.getClass().getSimpleName());
            notifyOnEvent(event);
        }

        // Advancing only upward keeps an older event that is still delivered from moving the
        // handled id back, for example a MessageEvent with id 4 arriving after 7.
        if (event.getSequenceId() > currentHandledSequenceId) {
            currentHandledSequenceId = event.getSequenceId();
        }

        // Removal happens whether or not a listener was notified, so duplicates and stale ids are
        // consumed silently.
        doneProcessingEvent(event);
    }

    /**
     * This method is to handle events fetched from the service.
     * It will loop from the lowest event to the highest.
     * Will return the highest event fetched
     *
     * @param events The list of events fetched from the service
     * @return The highest fetched sequence id - if managed to fetch any events
     */
    private Integer handleEventsFromQuery(Collection<Event> events) {
        Log.d(instanceTag, "handleEventsFromQuery");
        // if we did not manage to fetch events, return null to indicate that
        if (events == null || events.isEmpty()) {
            return null;
        }

        // Server order is not relied on; sorting first lets addSortedQueryEvents put the lowest id
        // at the head.
        List<Event> sortedEvents = sortEvents(events);

        addSortedQueryEvents(sortedEvents);
        // After the ascending sort the last element holds the highest id, for example 8 for [7, 6,
        // 8]. The caller in this class ignores this value and raises the queried bound with the
        // requested end id instead.
        return sortedEvents.get(sortedEvents.size() - 1).getSequenceId();
    }

    private boolean isCoreEventRelevant(Event event) {
        return conversationId.equals(event.getConversationId());
    }

    private boolean isMissingEventsFromEvent(Event event) {
        Log.d(instanceTag, "isMissingEventsFromEvent");
        Integer eventSequenceId = event.getSequenceId();
        // A gap counts only if the id is beyond both the next id to handle and the id just after
        // the last queried range. Example: handled 5, queried 5, event 9 gives a gap, so 6 to 8 is
        // fetched. If the server returned only 6 and 7, then with handled 7 and queried 8 the
        // check on 9 fails (9 is not above 9), and 9 is handled instead of 8 being requested
        // forever.
        return eventSequenceId > currentHandledSequenceId + 1 &&
                eventSequenceId > highestQueriedSequenceId + 1;
    }

    private void notifyOnEvent(Event event) {
        Log.d(instanceTag, "notifyOnEvent, id: " +
                event.getSequenceId().toString() +
                " ,type: " +
                event.getClass().getSimpleName());
        // A type with no case here is dropped, as is an event whose listener the builder never
        // got.
        switch (event.getType()) {
            // Each case casts to the class that matches the type, so the cast relies on getType()
            // agreeing with the event's class.
            case MEMBER:
                if (memberEventListener != null) memberEventListener.onMemberEvent((MemberEvent) event);
                break;
            case MESSAGE:
                if (messageEventListener != null) messageEventListener.onMessageEvent((MessageEvent) event);
                break;
            case TYPING:
                if (typingEventListener != null) typingEventListener.onTypingEvent((TypingEvent) event);
                break;
            case MEDIA:
                if (mediaEventListener != null) mediaEventListener.onMediaEvent((MediaEvent) event);
                break;
            case MEDIA_ACTION:
                if (mediaActionEventListener != null) mediaActionEventListener.onMediaActionEvent((MediaActionEvent) event);
                break;
            case RTC:
                if (rtcEventListener != null) rtcEventListener.onRTCEvent((RtcEvent) event);
                break;
            case DTMF:
                if (dtmfEventListener != null) dtmfEventListener.onDTMfEvent((DTMFEvent) event);
                break;
            case LEG_STATUS_UPDATE:
                if (legStatusEventListener != null) legStatusEventListener.onLegStatusEvent((LegStatusEvent) event);
                break;
            case CUSTOM:
                if (customEventListener != null) customEventListener.onCustomEvent((CustomEvent) event);
                break;
        }
    }

    /**
     * This method will check what is the lowest event in our events queue.
     * <br>
     * If it is the next one to handle we handle it.
     * If not we fetch from state service the missing events.
     *
     * To be used after handling of core event, and after processing event from query list
     */
    private void processNextEvent() {
        // Only peeks. The event leaves the deque through doneProcessingEvent, or it stays at the
        // head while its gap is queried and is examined again once the fetched events ahead of it
        // are handled.
        final Event eventOnTop = this.eventsQueue.peekFirst();

        if (eventOnTop == null) {
            return;
        }

        Log.d(instanceTag, "Processing " + eventOnTop.getSequenceId() +
                " of type " + eventOnTop.getClass().getSimpleName() +
                ", syncingFrom: " + sequenceIdSyncingFrom.toString() +
                ", currentHandled: " + currentHandledSequenceId.toString() +
                ", maxQueried: " + highestQueriedSequenceId.toString());

        // if we got to handle an event of specific type, we skip the checks and handle it
        if (eventOnTop instanceof RtcAnswerEvent || eventOnTop instanceof TypingEvent) {
            handleEvent(eventOnTop);
            return;
        }

        // if event sequence id is less then the sequence id we started syncing from, we should skip it
        if (eventOnTop.getSequenceId() < sequenceIdSyncingFrom) {
            // Dropped without notifying and without touching the handled id; processing goes on
            // with the next head.
            doneProcessingEvent(eventOnTop);
            return;
        }

        if (isMissingEventsFromEvent(eventOnTop)) {
            // Missing events, query events up to this one
            queryEventsFromServerUpToEndId(eventOnTop.getSequenceId() - 1);
        }

        else {
            // handle event
            handleEvent(eventOnTop);
        }
    }

    private void queryEventsFromServerUpToEndId(final Integer endIdToUse) {
        Log.d(instanceTag, "queryEventsFromServerUpToEndId");
        // The query counts as a pending request before the network call, so live events arriving
        // meanwhile are queued but not processed. Example: handled 5 and end 100 give the range 6
        // to 65; end 8 gives 6 to 8.
        startProcessingRequest();
        // we check what is the max event to query, based on where we last handled and the pagesize (max amount of events we want to fetch)
        int pageSizeBasedHighEventId = currentHandledSequenceId + MAX_EVENT_PAGE;

        final Integer highEventToQuery;
        if (endIdToUse != null) {
            highEventToQuery = Math.min(endIdToUse, pageSizeBasedHighEventId);
        } else {
            highEventToQuery = pageSizeBasedHighEventId;
        }

        // The lower bound is always one past the handled id, so events already delivered are not
        // requested again.
        coreClient.getEventsPage(conversationId,
                currentHandledSequenceId + 1,
                highEventToQuery,
                MAX_EVENT_PAGE,
                null,
                null,
                null, new ICoreAPIActionListener<PageResponse<Event>>() {
            @Override
            public void onSuccess(final PageResponse<Event> pageResponse) {
                // Results are posted to the executor so that the deque and counter changes stay on
                // the single worker thread rather than on the thread delivering the callback.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleEventsFromQuery(pageResponse.getData());
                        // The requested end, not the highest id received, becomes the new queried
                        // bound, so ids the server did not return are not asked for again.
                        updateHighestQueried(highEventToQuery);
                        // Balances the startProcessingRequest above; if no other request is
                        // pending, this restarts processing with the fetched events now at the
                        // head.
                        endProcessingRequest();
                    }
                });
            }

            @Override
            public void onError(CoreConversationApiError coreConversationApiError) {
                Log.w(instanceTag, "queryEventsFromServerUpToEndId - Failed querying for events. Error: type: " + coreConversationApiError.getType() + ", message " + coreConversationApiError.getMessage());
                // The match is on the message text. A not-found error reports expiry and leaves
                // this request counted, so the count stays above zero and endProcessingRequest no
                // longer restarts processing.
                if(coreConversationApiError.getMessage() != null &&
                        coreConversationApiError.getMessage().contains("conversation:error:not-found")) {
                    Log.w(instanceTag, "Conversation not found, stopping sync");
                    if(synchronizerListener != null) {
                        synchronizerListener.conversationExpired();
                    }
                } else {
                    // Other errors end the request on the worker so processing resumes. The
                    // highest queried id is not raised, so the same gap is queried again when the
                    // head is re-examined.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            endProcessingRequest();
                        }
                    });
                }
            }
        });
    }

    private void registerCoreEvents() {
        Log.d(instanceTag, "registerCoreEvents");
        // Each add hands the manager a field instance, so unregisterCoreEvents can later remove
        // the very same object.
        coreEventsListenersManager.addNexmoMemberEventListener(coreMemberEventListener);
        coreEventsListenersManager.addNexmoMessageEventListener(coreMessageEventListener);
        coreEventsListenersManager.addNexmoTypingEventListener(coreTypingEventListener);
        coreEventsListenersManager.addNexmoMediaEventListener(coreMediaEventListener);
        coreEventsListenersManager.addNexmoMediaActionEventListener(coreMediaActionEventsListener);
        coreEventsListenersManager.addNexmoRtcEventListener(coreRTCEventsListener);
        coreEventsListenersManager.addNexmoDTMFEventListener(coreDTMFEventListener);
        coreEventsListenersManager.addNexmoLegStatusEventListener(coreLegStatusEventListener);
        coreEventsListenersManager.addNexmoCustomEventListener(coreCustomEventListener);
    }

    private List<Event> sortEvents(Collection<Event> events) {
        // Copies into a new list so the caller's collection keeps its order; Collections.sort is
        // stable, so events with equal ids keep their relative order.
        ArrayList<Event> sortedEvents = new ArrayList<>(events);

        Collections.sort(sortedEvents, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                return o1.getSequenceId().compareTo(o2.getSequenceId());
            }
        });

        return sortedEvents;
    }

    private void startProcessingRequest() {
        // Only called on the worker or inside its tasks.
        numOfProcessingRequests++;
    }

    private void updateHighestQueried(Integer highestQueriedIdAllowed) {
        Log.d(instanceTag, "updateHighestQueried");
        // Only raises the bound: a null or lower end id, for example 8 after 65 was already
        // queried, leaves it unchanged.
        if (highestQueriedIdAllowed != null &&
                highestQueriedIdAllowed > highestQueriedSequenceId) {
            highestQueriedSequenceId = highestQueriedIdAllowed;
        }
    }

    public void queryEventsFromServerUpToLastEvent() {
        Log.d(instanceTag, "queryEventsFromServerUpToLastEvent");
        // The start is posted as a task because this may be called off the worker. It is queued
        // before any task from the response, so it counts before the fetched event can be
        // processed.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                startProcessingRequest();
            }
        });
        // Only the latest event is fetched. Passing it through handleCoreEvent lets
        // processNextEvent see the distance from the handled id and page in everything missing, 60
        // ids at a time.
        coreClient.getLatestEvent(conversationId, new ICoreAPIActionListener<Event>() {
            @Override
            public void onSuccess(final Event event) {
                if (event != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // handleCoreEvent posts a separate task to append the event, so this
                            // endProcessingRequest runs first. If it brings the count to zero,
                            // older queued items are processed before the latest event is
                            // appended.
                            handleCoreEvent(event);
                            endProcessingRequest();
                        }
                    });
                } else {
                    // No event: the request still ends so queued events are drained.
                    Log.w(instanceTag, "No event at conversation");
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            endProcessingRequest();
                        }
                    });
                }
            }

            @Override
            public void onError(CoreConversationApiError coreConversationApiError) {
                Log.w(instanceTag, "queryEventsFromServerUpToEndId - Failed querying for events. Error: type: " + coreConversationApiError.getType() + ", message " + coreConversationApiError.getMessage());
                // Handled the same way as in queryEventsFromServerUpToEndId: not-found reports
                // expiry and leaves the request counted, and any other error ends it on the
                // worker.
                if(coreConversationApiError.getMessage() != null &&
                        coreConversationApiError.getMessage().contains("conversation:error:not-found")) {
                    Log.w(instanceTag, "Conversation not found, stopping sync");
                    if(synchronizerListener != null) {
                        synchronizerListener.conversationExpired();
                    }
                } else {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            endProcessingRequest();
                        }
                    });
                }
            }
        });
    }

    public void unregisterCoreEvents() {
        Log.d(instanceTag, "unregisterCoreEvents");
        // Removes the nine instances added by registerCoreEvents; tasks already posted to the
        // executor still run afterwards.
        coreEventsListenersManager.removeNexmoMemberEventListener(coreMemberEventListener);
        coreEventsListenersManager.removeNexmoMessageEventListener(coreMessageEventListener);
        coreEventsListenersManager.removeNexmoTypingEventListener(coreTypingEventListener);
        coreEventsListenersManager.removeNexmoMediaEventListener(coreMediaEventListener);
        coreEventsListenersManager.removeNexmoMediaActionEventListener(coreMediaActionEventsListener);
        coreEventsListenersManager.removeNexmoRtcEventListener(coreRTCEventsListener);
        coreEventsListenersManager.removeNexmoDTMFEventListener(coreDTMFEventListener);
        coreEventsListenersManager.removeNexmoLegStatusEventListener(coreLegStatusEventListener);
        coreEventsListenersManager.removeNexmoCustomEventListener(coreCustomEventListener);
    }

    /**
     * Listeners are optional; one left unset stays null and events of its type are not
     * delivered.
     */
    public static class Builder {

        private static final String BUILDER_TAG = Builder.class.getName();

        private final NexmoCoreEventsListenersManager coreEventsManager;
        final CoreConversationClient coreClient;
        private final String conversationId;
        private final NexmoCoreEventsSynchronizerListener synchronizerListener;

        private Integer sequenceIdToSyncFrom;

        private IMemberEventListener memberEventListener;
        private IMessageEventListener messageEventListener;
        private ITypingEventListener typingEventListener;
        private IMediaEventListener mediaEventListener;
        private IMediaActionEventListener mediaActionEventListener;
        private IRTCEventListener rtcEventListener;
        private IDTMFEventListener dtmfEventListener;
        private ILegStatusEventListener legStatusEventListener;
        private ICustomEventListener customEventListener;

        public Builder(NexmoCoreEventsListenersManager coreEventsManager,
                       CoreConversationClient coreClient,
                       String conversationId,
                       NexmoCoreEventsSynchronizerListener synchronizerListener) {
            this.coreEventsManager = coreEventsManager;
            this.coreClient = coreClient;
            this.conversationId = conversationId;
            this.synchronizerListener = synchronizerListener;
        }

        public NexmoCoreEventsSynchronizer build() {
            Log.d(BUILDER_TAG, "build");
            // A null start id becomes 0 here; an id set through setSequenceIdToSyncFrom is used as
            // is.
            NexmoCoreEventsSynchronizer synchronizer
                    = new NexmoCoreEventsSynchronizer(coreEventsManager,
                    coreClient,
                    conversationId,
                    sequenceIdToSyncFrom != null ?
                            sequenceIdToSyncFrom :
                            0,
                    synchronizerListener);

            // The outer class's private fields are writable here because Builder is nested in it.
            // All nine are assigned before registerCoreEvents, so the first forwarded event
            // already finds them set.
            synchronizer.memberEventListener = memberEventListener;
            synchronizer.messageEventListener = messageEventListener;
            synchronizer.typingEventListener = typingEventListener;
            synchronizer.mediaEventListener = mediaEventListener;
            synchronizer.mediaActionEventListener = mediaActionEventListener;
            synchronizer.rtcEventListener = rtcEventListener;
            synchronizer.dtmfEventListener = dtmfEventListener;
            synchronizer.legStatusEventListener = legStatusEventListener;
            synchronizer.customEventListener = customEventListener;
            synchronizer.registerCoreEvents();

            return synchronizer;
        }

        /**
         * Each setter returns this for chaining, and passing null clears a listener set earlier.
         */
        public Builder setCustomEventListener(ICustomEventListener customEventListener) {
            Log.d(BUILDER_TAG, "setLegStatusListener");
            this.customEventListener = customEventListener;
            return this;
        }

        public Builder setDTMFEventListener(IDTMFEventListener dtmfEventListener) {
            Log.d(BUILDER_TAG, "setDTMFListener");
            this.dtmfEventListener = dtmfEventListener;
            return this;
        }

        public Builder setLegStatusEventListener(ILegStatusEventListener legStatusEventListener) {
            Log.d(BUILDER_TAG, "setLegStatusListener");
            this.legStatusEventListener = legStatusEventListener;
            return this;
        }

        public Builder setMediaActionEventListener(IMediaActionEventListener mediaActionEventListener) {
            Log.d(BUILDER_TAG, "setMediaActionListener");
            this.mediaActionEventListener = mediaActionEventListener;
            return this;
        }

        public Builder setMediaEventListener(IMediaEventListener mediaEventListener) {
            Log.d(BUILDER_TAG, "setMediaListener");
            this.mediaEventListener = mediaEventListener;
            return this;
        }

        public Builder setMemberEventListener(IMemberEventListener memberEventListener) {
            Log.d(BUILDER_TAG, "setMemberListener");
            this.memberEventListener = memberEventListener;
            return this;
        }

        public Builder setMessageEventListener(IMessageEventListener messageEventListener) {
            Log.d(BUILDER_TAG, "setMessageListener");
            this.messageEventListener = messageEventListener;
            return this;
        }

        public Builder setRTCEventListener(IRTCEventListener rtcEventListener) {
            Log.d(BUILDER_TAG, "setRTCEventListener");
            this.rtcEventListener = rtcEventListener;
            return this;
        }

        public Builder setSequenceIdToSyncFrom(Integer sequenceIdToSyncFrom) {
            Log.d(BUILDER_TAG, "setSequenceIdToSyncFrom");
            this.sequenceIdToSyncFrom = sequenceIdToSyncFrom;
            return this;
        }

        public Builder setTypingEventListener(ITypingEventListener typingEventListener) {
            Log.d(BUILDER_TAG, "setTypingListener");
            this.typingEventListener = typingEventListener;
            return this;
        }
    }
}
