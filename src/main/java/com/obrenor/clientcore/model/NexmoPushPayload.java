/*
 * Immutable holder that pairs a push template with two JSON objects, one for event data and one
 * for custom data. The constructor stores the references it is given, and each getter returns the
 * stored reference.
 */
package com.obrenor.clientcore.model;

import com.obrenor.clientcore.model.enums.ENexmoPushTemplate;

import org.json.JSONObject;

public class NexmoPushPayload {
    private final JSONObject customData;
    private final JSONObject eventData;
    private final ENexmoPushTemplate pushTemplate;

    public NexmoPushPayload(ENexmoPushTemplate pushTemplate, JSONObject eventData, JSONObject customData) {
        this.pushTemplate = pushTemplate;
        this.eventData = eventData;
        this.customData = customData;
    }

    public JSONObject getCustomData() {
        return this.customData;
    }

    public JSONObject getEventData() {
        return this.eventData;
    }

    public ENexmoPushTemplate getPushTemplate() {
        return this.pushTemplate;
    }
}
