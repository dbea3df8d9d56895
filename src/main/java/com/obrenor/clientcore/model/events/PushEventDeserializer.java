/*
 * Static helpers that turn a push message's string data map into client events for an
 * IPushEventListener. A message counts as a client push when it has a NEXMO_CLIENT_EVENT entry
 * holding JSON text. getJsonObjectFromPushData parses that entry and returns null when it is
 * missing or unparseable. handleNexmoClientPushMessage first derives the PushEventInfo and then
 * parses the JSON again. It reads the event type and hands one of four supported kinds to the
 * listener via IncomingEventsParser. parseNexmoPushEvent wraps the same JSON into a payload whose
 * template depends on custom_data.
 */
package com.obrenor.clientcore.model.events;

import com.obrenor.clientcore.IPushEventListener;
import com.obrenor.clientcore.model.NexmoPushPayload;
import com.obrenor.clientcore.model.PushEventInfo;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.enums.ENexmoPushTemplate;
import com.obrenor.clientcore.model.enums.EPushEvent;
import com.obrenor.utils.logger.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEventDeserializer {

    private static final String TAG = PushEventDeserializer.class.getName();

    private static final String NEXMO_CLIENT_EVENT = "nexmo";

    private static final String NEXMO_CLIENT_EVENT_TYPE = "event_type";

    /**
     * Private constructor: the class is only used through its static methods.
     */
    private PushEventDeserializer() {}

    /**
     * Returns null in three cases: a null map, no NEXMO_CLIENT_EVENT entry, or text that is not a
     * JSON object; callers treat all three alike.
     */
    private static JSONObject getJsonObjectFromPushData(Map<String, String> data) {
        JSONObject eventJson = null;
        if (data == null) {
            Log.w(TAG,
                    "PushEventDeserializer:handleNexmoClientPushMessage() data is null");
            return null;
        }

        final String nexmoClientEvent = data.get(NEXMO_CLIENT_EVENT);
        if (nexmoClientEvent == null) {
            Log.w(TAG,
                    "PushEventDeserializer:handleNexmoClientPushMessage() didn't find a NexmoClient event");
            return null;
        }

        try {
            eventJson = new JSONObject(nexmoClientEvent);
        }
        catch (JSONException e) {
            // On a parse failure eventJson stays null, so invalid JSON ends the same way as a
            // missing entry.
            Log.c(TAG, "PushEventDeserializer:handleNexmoClientPushMessage() couldn't create an eventJson", e);
        }
        return eventJson;
    }

    public static void handleNexmoClientPushMessage(final Map<String, String> data,
            final IPushEventListener listener) {
        // If this returns null, for any reason, the method exits without calling the listener; the
        // JSON text is parsed a second time just below.
        final PushEventInfo pushEventInfo = parsePushEventInfo(data);
        if (pushEventInfo == null) {
            return;
        }

        final JSONObject nexmoClientEvent = getJsonObjectFromPushData(data);
        if (nexmoClientEvent == null) {
            return;
        }

        // optString with a null fallback yields null when event_type is absent; a switch on a null
        // enum value would throw NullPointerException, so this relies on getPushEvent returning a
        // constant.
        final String eventType = nexmoClientEvent.optString(NEXMO_CLIENT_EVENT_TYPE, null);
        // Parse eventJson for creating the matching Event child class
        switch (EPushEvent.getPushEvent(eventType)) {
            case INCOMING_TEXT_MESSAGE:
                listener.onMessageEvent(IncomingEventsParser.parseTextMessageEvent(nexmoClientEvent, EMessageState.CREATED, EMessageType.TEXT), pushEventInfo);
                break;
            case MEMBER_INVITED:
                listener.onMemberEvent(IncomingEventsParser.parseMemberEvent(nexmoClientEvent, EMemberState.INVITED), pushEventInfo);
                break;
            case INCOMING_IMAGE_MESSAGE:
                listener.onMessageEvent(IncomingEventsParser.parseImageMessageEvent(nexmoClientEvent, EMessageState.CREATED, EMessageType.IMAGE), pushEventInfo);
                break;
            case CUSTOM_MESSAGE:
                // The raw type string is passed along so the custom event keeps the name it
                // arrived with.
                listener.onCustomEvent(IncomingEventsParser.parseCustomEvent(nexmoClientEvent, eventType), pushEventInfo);
                break;
            // Any type without a case above is logged and dropped, and the listener is not called.
            default:
                Log.w(TAG, "PushEventDeserializer:handleNexmoClientPushMessage() eventType: " + eventType + " is unsupported");
                break;
        }
    }

    public static boolean isNexmoClientPushMessage(final Map<String, String> data) {
        Log.d(TAG, "PushEventDeserializer:isNexmoClientPushMessage() with data: " + data);
        // Only checks that the entry exists, not that it parses, so a true result can still be
        // followed by null from the parsing methods.
        return data != null && data.get(NEXMO_CLIENT_EVENT) != null;
    }

    public static NexmoPushPayload parseNexmoPushEvent(final Map<String, String> data) {
        NexmoPushPayload pushPayload = null;
        JSONObject eventJson = getJsonObjectFromPushData(data);
        if (eventJson != null) {
            JSONObject customData = eventJson.optJSONObject("custom_data");
            // optJSONObject returns null when custom_data is missing or is not an object; for
            // example, {"custom_data":"x"} gives DEFAULT.
            ENexmoPushTemplate nexmoPushTemplate = customData != null ? ENexmoPushTemplate.CUSTOM : ENexmoPushTemplate.DEFAULT;
            pushPayload = new NexmoPushPayload(nexmoPushTemplate, eventJson, customData);
        }
        // Null whenever the push JSON could not be obtained.
        return pushPayload;
    }

    public static PushEventInfo parsePushEventInfo(final Map<String, String> data) {
        PushEventInfo pushEventInfo = null;
        final JSONObject eventJson = getJsonObjectFromPushData(data);
        if (eventJson != null) {
            pushEventInfo = IncomingEventsParser.parsePushEventInfo(eventJson);
        }

        return pushEventInfo;
    }

}
