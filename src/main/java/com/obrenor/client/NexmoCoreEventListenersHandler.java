/*
 * Bridges one core event stream to registered listeners: coreEventListener is handed to the core
 * and forwards each event to the subclass's onEvent, which serves coreEventListenerSet.
 */
package com.obrenor.client;

import com.obrenor.clientcore.ICoreEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class used for handling both the Core Internal Listeners, and our external listeners that can be set by users.
 */
abstract class NexmoCoreEventListenersHandler<CoreEventListenerType, CoreEventType> {

    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and changes are allowed during
     * iteration.
     */
    final CopyOnWriteArraySet<CoreEventListenerType> coreEventListenerSet = new CopyOnWriteArraySet<CoreEventListenerType>();

    final ICoreEventListener<CoreEventType> coreEventListener = new ICoreEventListener<CoreEventType>() {
        @Override
        public void onEvent(CoreEventType event) {
            NexmoCoreEventListenersHandler.this.onEvent(event);
        }
    };

    public NexmoCoreEventListenersHandler() {
    }

    public abstract void onEvent(CoreEventType coreEvent);

    public void addCoreEventListener(CoreEventListenerType coreEventListenerType) {
        coreEventListenerSet.add(coreEventListenerType);
    }

    public void removeCoreEventListener(CoreEventListenerType coreEventListenerType) {
        coreEventListenerSet.remove(coreEventListenerType);
    }

    public void clear() {
        // Clears only the registered listeners; coreEventListener keeps forwarding to onEvent.
        coreEventListenerSet.clear();
    }
}
