package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * abstract event processor
 * 1) responsible for parsing incoming json payload
 * 2) mapping json to internal object.
 */
public abstract class EventProcessor<T> {

    private final static String TAG = EventProcessor.class.getName();

    /**
     * abstract method for parsing incoming event. each sub class will implement this.
     * @param eventData incoming event payload
     */
    public abstract T parseIncomingEvent(JSONArray eventData);

    private final String eventName;

    private final ICoreEventListener<T> eventListener;

    /**
     * eventName is the key this processor answers to; eventListener must not be null, since
     * notifyIncomingEvent calls it unchecked.
     */
    public EventProcessor(String eventName, ICoreEventListener<T> eventListener) {
        this.eventName = eventName;
        this.eventListener = eventListener;
    }

    public String getEventName(){
        return eventName;
    }

    /**
     * Parses and delivers on the calling thread. Whatever the parser returns, null included,
     * reaches the listener; if parsing throws, the listener is not called.
     */
    public void notifyIncomingEvent(JSONArray eventData){
        Log.d(TAG, "EventProcessor:notifyIncomingEvent() eventData: "+eventData);
        T event = parseIncomingEvent(eventData);
        eventListener.onEvent(event);
    }
}
