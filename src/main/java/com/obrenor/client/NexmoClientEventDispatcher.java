/*
 * Hands client events to their listeners on Android's main thread. Each static method wraps the
 * listener call in a Runnable and posts it to the main looper, so the listener runs later on the
 * UI thread and not inside the caller. Member, media and media-action dispatch choose the callback
 * from the event's state or from the action type, and any value outside their cases posts nothing.
 */
package com.obrenor.client;

import android.os.Handler;
import android.os.Looper;

class NexmoClientEventDispatcher {

    /**
     * Has no state; every method is static.
     */
    public NexmoClientEventDispatcher() {
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them; a null listener fails only
     * when the Runnable runs on the main thread, not in the caller.
     */
    public static void dispatchTypingEventListener(final NexmoTypingEvent nexmoTypingEvent, final NexmoTypingEventListener typingEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                typingEventListener.onTyping(nexmoTypingEvent);
            }
        });
    }

    public static void dispatchSeenEvent(final NexmoSeenEvent seenEvent, final NexmoMessageEventListener seenEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                seenEventListener.onSeenReceipt(seenEvent);
            }
        });
    }

    public static void dispatchDeliveredEvent(final NexmoDeliveredEvent deliveredEvent, final NexmoMessageEventListener deliveredEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                deliveredEventListener.onDeliveredReceipt(deliveredEvent);
            }
        });
    }

    public static void dispatchTextEvent(final NexmoTextEvent textEvent, final NexmoMessageEventListener messageEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messageEventListener.onTextEvent(textEvent);
            }
        });
    }

    public static void dispatchCustomEvent(final NexmoCustomEvent customEvent, final NexmoCustomEventListener customEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                customEventListener.onCustomEvent(customEvent);
            }
        });
    }

    public static void dispatchDTMFEvent(final NexmoDTMFEvent dtmfEvent, final NexmoDTMFEventListener dtmfEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dtmfEventListener.onDTMF(dtmfEvent);
            }
        });
    }

    public static void dispatchMemberEvent(final NexmoMemberEvent nexmoMemberEvent, final NexmoMemberSummary nexmoMemberSummary, final NexmoMemberEventListener memberEventListener) {
        // LEFT goes to onMemberRemoved, JOINED to onMemberAdded and INVITED to onMemberInvited;
        // other states are dropped. A null state throws in the calling thread before anything is
        // posted.
        switch (nexmoMemberEvent.getState()) {
            case LEFT:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        memberEventListener.onMemberRemoved(nexmoMemberEvent, nexmoMemberSummary);
                    }
                });
                break;
            case JOINED:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        memberEventListener.onMemberAdded(nexmoMemberEvent, nexmoMemberSummary);
                    }
                });
                break;
            case INVITED:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        memberEventListener.onMemberInvited(nexmoMemberEvent, nexmoMemberSummary);
                    }
                });
                break;
        }
    }

    public static void dispatchMediaEvent(final NexmoMediaEvent nexmoMediaEvent, final NexmoMediaEventListener mediaEventListener) {
        // Only ENABLE and DISABLE reach a callback; other states post nothing.
        switch (nexmoMediaEvent.getMediaState()) {
            case ENABLE:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaEventListener.onMediaEnabled(nexmoMediaEvent);
                    }
                });
                break;
            case DISABLE:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaEventListener.onMediaDisabled(nexmoMediaEvent);
                    }
                });
                break;
        }
    }

    public static void dispatchMediaActionEventListener(final NexmoMediaActionEvent nexmoMediaActionEvent, final NexmoMediaActionType nexmoMediaActionType, final NexmoMediaActionEventListener mediaActionEventListener) {
        // The callback is chosen from the separately passed action type, not from the event:
        // EARMUFF goes to onEarmuff and SUSPEND goes to onMute.
        switch (nexmoMediaActionType) {
            case EARMUFF:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaActionEventListener.onEarmuff(nexmoMediaActionEvent);
                    }
                });
                break;
            case SUSPEND:
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaActionEventListener.onMute(nexmoMediaActionEvent);
                    }
                });
                break;
        }
    }

    public static void dispatchReceiveConversationListener(final NexmoConversation nexmoConversation, final NexmoReceiveConversationListener receiveConversationListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                receiveConversationListener.onReceiveConversation(nexmoConversation);
            }
        });
    }

    public static void dispatchAttachmentEvent(final NexmoAttachmentEvent attachmentEvent, final NexmoMessageEventListener attachmentEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                attachmentEventListener.onAttachmentEvent(attachmentEvent);
            }
        });
    }

    /**
     * The incoming call is delivered on the main thread even when it arrives on another thread.
     */
    public static void dispatchIncomingCall(final NexmoCall call, final NexmoIncomingCallListener incomingCallListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                incomingCallListener.onIncomingCall(call);
            }
        });
    }

    /**
     * Carries no event object; it only tells the listener that the conversation expired.
     */
    public static void dispatchConversationExpired(final NexmoConversationListener conversationListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                conversationListener.conversationExpired();
            }
        });
    }

    public static void dispatchEventDeleted(final NexmoDeletedEvent deletedEvent, final NexmoMessageEventListener messageEventListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messageEventListener.onEventDeleted(deletedEvent);
            }
        });
    }

    /**
     * Passes the leg status event unchanged to the listener on the main thread.
     */
    public static void dispatchLegStatusEvent(final NexmoLegStatusEvent event, final NexmoLegStatusEventListener listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLegStatusEvent(event);
            }
        });
    }

    /**
     * Creates a Handler bound to the main looper on each call. post appends to the main queue, so
     * callbacks posted from one thread run in posting order, and when called on the main thread
     * they run only after the current work finishes.
     */
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
