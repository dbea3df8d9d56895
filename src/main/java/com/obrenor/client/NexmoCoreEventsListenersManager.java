/*
 * Fans events from the core conversation client out to the application's own listeners, with one
 * handler per event kind: message, member, media, media action, RTC, typing, DTMF, leg status and
 * custom. The constructor hands each handler's coreEventListener to the core client. Each handler
 * overrides onEvent to pass the event to every listener in its coreEventListenerSet. The add,
 * remove and clear methods change those sets, and unregisterCoreListeners detaches the manager
 * from the core client. All dispatch goes through one static lock, so events of different kinds
 * are never delivered at the same time.
 */
package com.obrenor.client;

import com.obrenor.clientcore.ICustomEventListener;
import com.obrenor.clientcore.IDTMFEventListener;
import com.obrenor.clientcore.ILegStatusEventListener;
import com.obrenor.clientcore.IMediaActionEventListener;
import com.obrenor.clientcore.IMediaEventListener;
import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.IMessageEventListener;
import com.obrenor.clientcore.IRTCEventListener;
import com.obrenor.clientcore.ITypingEventListener;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.RtcEvent;
import com.obrenor.clientcore.model.events.TypingEvent;

public class NexmoCoreEventsListenersManager
{
	/**
	 * Static, so every manager instance and all nine handlers share this one lock. While one
	 * listener is running, dispatch of any other event kind, from this or any other manager, waits
	 * until it returns.
	 */
	private static final Object sync = new Object();
	
	/**
	 * The anonymous subclass reads its own field from inside onEvent. That works because onEvent
	 * runs only after construction has assigned the field.
	 */
	private final NexmoCoreEventListenersHandler<IMessageEventListener, MessageEvent> messageEventListenersHandler = new NexmoCoreEventListenersHandler<IMessageEventListener, MessageEvent>()
	{
		@Override
		public void onEvent( MessageEvent messageEvent )
		{
			// The loop runs under the shared lock, and each listener is called in turn on the
			// thread that called onEvent. With two listeners in the set, one message event makes
			// two onMessageEvent calls, in the set's iteration order. If the set is empty, nothing
			// is called.
			synchronized ( sync )
			{
				for ( IMessageEventListener listener : messageEventListenersHandler.coreEventListenerSet )
				{
					listener.onMessageEvent( messageEvent );
				}
			}
		}
	};
	/**
	 * Same pattern as the message handler: member events go to each registered
	 * IMemberEventListener under the shared lock.
	 */
	private final NexmoCoreEventListenersHandler<IMemberEventListener, MemberEvent> memberEventListenersHandler = new NexmoCoreEventListenersHandler<IMemberEventListener, MemberEvent>()
	{
		@Override
		public void onEvent( MemberEvent memberEvent )
		{
			synchronized ( sync )
			{
				for ( IMemberEventListener listener : memberEventListenersHandler.coreEventListenerSet )
				{
					listener.onMemberEvent( memberEvent );
				}
			}
		}
	};
	/**
	 * Delivers media events. Its coreEventListener is registered together with the media-action
	 * handler's in a single call, as the constructor shows.
	 */
	private final NexmoCoreEventListenersHandler<IMediaEventListener, MediaEvent> mediaEventListenersHandler = new NexmoCoreEventListenersHandler<IMediaEventListener, MediaEvent>()
	{
		@Override
		public void onEvent( MediaEvent mediaEvent )
		{
			synchronized ( sync )
			{
				for ( IMediaEventListener listener : mediaEventListenersHandler.coreEventListenerSet )
				{
					listener.onMediaEvent( mediaEvent );
				}
			}
		}
	};
	/**
	 * Delivers RTC events to each IRTCEventListener under the shared lock.
	 */
	private final NexmoCoreEventListenersHandler<IRTCEventListener, RtcEvent> rtcEventListenersHandler = new NexmoCoreEventListenersHandler<IRTCEventListener, RtcEvent>()
	{
		@Override
		public void onEvent( RtcEvent rtcEvent )
		{
			synchronized ( sync )
			{
				for ( IRTCEventListener listener : rtcEventListenersHandler.coreEventListenerSet )
				{
					listener.onRTCEvent( rtcEvent );
				}
			}
		}
	};
	/**
	 * Media-action events come through the same core registration as media events but have their
	 * own set of listeners.
	 */
	private final NexmoCoreEventListenersHandler<IMediaActionEventListener, MediaActionEvent> mediaActionEventListenersHandler = new NexmoCoreEventListenersHandler<IMediaActionEventListener, MediaActionEvent>()
	{
		@Override
		public void onEvent( MediaActionEvent mediaActionEvent )
		{
			synchronized ( sync )
			{
				for ( IMediaActionEventListener listener : mediaActionEventListenersHandler.coreEventListenerSet )
				{
					listener.onMediaActionEvent( mediaActionEvent );
				}
			}
		}
	};
	/**
	 * Delivers typing events to each ITypingEventListener under the shared lock.
	 */
	private final NexmoCoreEventListenersHandler<ITypingEventListener, TypingEvent> typingEventListenersHandler = new NexmoCoreEventListenersHandler<ITypingEventListener, TypingEvent>()
	{
		@Override
		public void onEvent( TypingEvent typingEvent )
		{
			synchronized ( sync )
			{
				for ( ITypingEventListener listener : typingEventListenersHandler.coreEventListenerSet )
				{
					listener.onTypingEvent( typingEvent );
				}
			}
		}
	};
	/**
	 * Delivers DTMF events through onDTMfEvent, as the listener interface spells it.
	 */
	private final NexmoCoreEventListenersHandler<IDTMFEventListener, DTMFEvent> dtmfEventListenerHandler = new NexmoCoreEventListenersHandler<IDTMFEventListener, DTMFEvent>()
	{
		@Override
		public void onEvent( DTMFEvent dtmfEvent )
		{
			synchronized ( sync )
			{
				for ( IDTMFEventListener listener : dtmfEventListenerHandler.coreEventListenerSet )
				{
					listener.onDTMfEvent( dtmfEvent );
				}
			}
		}
	};
	/**
	 * Delivers leg-status events to each ILegStatusEventListener under the shared lock.
	 */
	private final NexmoCoreEventListenersHandler<ILegStatusEventListener, LegStatusEvent> legStatusEventListenerHandler = new NexmoCoreEventListenersHandler<ILegStatusEventListener, LegStatusEvent>()
	{
		@Override
		public void onEvent( LegStatusEvent legStatusEvent )
		{
			synchronized ( sync )
			{
				for ( ILegStatusEventListener listener : legStatusEventListenerHandler.coreEventListenerSet )
				{
					listener.onLegStatusEvent( legStatusEvent );
				}
			}
		}
	};
	/**
	 * Delivers custom events to each ICustomEventListener under the shared lock.
	 */
	private final NexmoCoreEventListenersHandler<ICustomEventListener, CustomEvent> customEventListenerHandler = new NexmoCoreEventListenersHandler<ICustomEventListener, CustomEvent>()
	{
		@Override
		public void onEvent( CustomEvent customEvent )
		{
			synchronized ( sync )
			{
				for ( ICustomEventListener listener : customEventListenerHandler.coreEventListenerSet )
				{
					listener.onCustomEvent( customEvent );
				}
			}
		}
	};
	
	/**
	 * Field initializers run before this body, so every handler and its coreEventListener already
	 * exist when they are passed to the core client. Registration starts as soon as the manager is
	 * built, before any application listener is added. An event that arrives in between finds an
	 * empty set, so no listener sees it.
	 */
	public NexmoCoreEventsListenersManager( NexmoClient nexmoClient )
	{
		nexmoClient.getCoreConversationClient().registerToMessageEvents( messageEventListenersHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToMemberEvents( memberEventListenersHandler.coreEventListener );
		// Media and media-action events share one registration call, which takes both core
		// listeners at once, in that order.
		nexmoClient.getCoreConversationClient().registerToMediaEvents( mediaEventListenersHandler.coreEventListener, mediaActionEventListenersHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToRTCEvents( rtcEventListenersHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToTypingEvents( typingEventListenersHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToDTMFEvents( dtmfEventListenerHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToLegStatusEvents( legStatusEventListenerHandler.coreEventListener );
		nexmoClient.getCoreConversationClient().registerToCustomEvents( customEventListenerHandler.coreEventListener );
	}
	
	/**
	 * Each add method only changes the set for its own event kind. Registration with the core
	 * client stays the same, so listeners can be added or removed at any time after construction.
	 */
	public void addNexmoCustomEventListener( ICustomEventListener listener )
	{
		customEventListenerHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoDTMFEventListener( IDTMFEventListener listener )
	{
		dtmfEventListenerHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoLegStatusEventListener( ILegStatusEventListener listener )
	{
		legStatusEventListenerHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoMediaActionEventListener( IMediaActionEventListener listener )
	{
		mediaActionEventListenersHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoMediaEventListener( IMediaEventListener listener )
	{
		mediaEventListenersHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoMemberEventListener( IMemberEventListener listener )
	{
		memberEventListenersHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoMessageEventListener( IMessageEventListener listener )
	{
		messageEventListenersHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoRtcEventListener( IRTCEventListener listener )
	{
		rtcEventListenersHandler.addCoreEventListener( listener );
	}
	
	public void addNexmoTypingEventListener( ITypingEventListener listener )
	{
		typingEventListenersHandler.addCoreEventListener( listener );
	}
	
	/**
	 * Each clear method empties the listener set for a single event kind. The manager stays
	 * registered with the core client, so later events of that kind are received and reach no
	 * listener.
	 */
	public void clearNexmoCustomEventListener()
	{
		customEventListenerHandler.clear();
	}
	
	public void clearNexmoDTMFEventListener()
	{
		dtmfEventListenerHandler.clear();
	}
	
	public void clearNexmoLegStatusEventListener()
	{
		legStatusEventListenerHandler.clear();
	}
	
	public void clearNexmoMediaActionEventListener()
	{
		mediaActionEventListenersHandler.clear();
	}
	
	public void clearNexmoMediaEventListener()
	{
		mediaEventListenersHandler.clear();
	}
	
	public void clearNexmoMemberEventListener()
	{
		memberEventListenersHandler.clear();
	}
	
	public void clearNexmoMessageEventListener()
	{
		messageEventListenersHandler.clear();
	}
	
	public void clearNexmoTypingEventListener()
	{
		typingEventListenersHandler.clear();
	}
	
	/**
	 * Each remove method takes a listener out of the set for its event kind. The listener's other
	 * registrations on this manager stay in place.
	 */
	public void removeNexmoCustomEventListener( ICustomEventListener listener )
	{
		customEventListenerHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoDTMFEventListener( IDTMFEventListener listener )
	{
		dtmfEventListenerHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoLegStatusEventListener( ILegStatusEventListener listener )
	{
		legStatusEventListenerHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoMediaActionEventListener( IMediaActionEventListener listener )
	{
		mediaActionEventListenersHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoMediaEventListener( IMediaEventListener listener )
	{
		mediaEventListenersHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoMemberEventListener( IMemberEventListener listener )
	{
		memberEventListenersHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoMessageEventListener( IMessageEventListener listener )
	{
		messageEventListenersHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoRtcEventListener( IRTCEventListener listener )
	{
		rtcEventListenersHandler.removeCoreEventListener( listener );
	}
	
	public void removeNexmoTypingEventListener( ITypingEventListener listener )
	{
		typingEventListenersHandler.removeCoreEventListener( listener );
	}
	
	/**
	 * Unregisters every event kind from the core client, including the combined media
	 * registration. It reaches the core client through the static get() accessor, not through the
	 * client passed to the constructor.
	 */
	public void unregisterCoreListeners()
	{
		NexmoClient.get().getCoreConversationClient().unregisterToMessageEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToMemberEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToMediaEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToRTCEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToTypingEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToDTMFEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToLegStatusEvents();
		NexmoClient.get().getCoreConversationClient().unregisterToCustomEvents();
	}
}
