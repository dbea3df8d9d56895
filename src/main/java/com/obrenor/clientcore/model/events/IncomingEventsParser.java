/*
 * Turns incoming event payloads, held as org.json JSONObjects, into the client's typed event
 * objects. Each public parse method reads the shared envelope fields (sequence id, sender,
 * timestamp, conversation id and the _embedded block), mostly through the private helpers, then
 * reads its own body fields and passes everything to one event constructor. The class holds no
 * state and cannot be instantiated, so its methods can be called in any order. Values the payload
 * does not carry, such as a message, member or typing state, are supplied by the caller. Missing
 * optional fields become null, 0, -1 or the empty string, but several methods expect a body object
 * to be present.
 */
package com.obrenor.clientcore.model.events;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.obrenor.clientcore.model.PushEventInfo;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.image.Image;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.model.member.Channel;
import com.obrenor.clientcore.model.member.Direction;
import com.obrenor.clientcore.model.member.Initiator;
import com.obrenor.clientcore.model.member.Leg;
import com.obrenor.clientcore.model.member.MemberTimeStamp;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.utils.JsonMap;
import com.obrenor.utils.logger.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncomingEventsParser {
    private static final String TAG = "com.obrenor.clientcore.model.events.IncomingEventsParser";

    /**
     * Private constructor, so the class is only used through its static parse methods.
     */
    private IncomingEventsParser() {
    }

    /**
     * Reads the conversation id from "cid" and, only when that key yields null, from
     * "conversation_id"; a payload with neither gives null. parseCustomEvent, parseLegStatusEvent
     * and parseSipEvent read "cid" directly instead and so skip this fallback.
     */
    private static String getConversationId(JSONObject eventData) {
        String conversationId = eventData.optString("cid", null);
        if (conversationId == null) {
            conversationId = eventData.optString("conversation_id", null);
        }
        return conversationId;
    }

    /**
     * Passes the text of the "_embedded" value to a new Gson instance; when the key is absent the
     * empty string reaches Gson, which returns null for empty input, so the embedded info of any
     * event may be null.
     */
    private static EventEmbeddedInfo getEventEmbeddedInfo(JSONObject eventData) {
        return new Gson().fromJson(eventData.optString("_embedded", ""), EventEmbeddedInfo.class);
    }

    private static String getFromMember(JSONObject eventData) {
        return eventData.optString("from", null);
    }

    /**
     * Picks which raw string decides the state from the type getMediaType chose: the audio string
     * for AUDIO, the video string for VIDEO, and any other type gives MEDIA_STATE_UNKNOWN without
     * reading either string.
     */
    private static EMediaState getMediaState(EMediaType mediaType, String audioStr, String videoStr) {
        Log.d(TAG, "IncomingEventsParser:getMediaState() with mediaType: " + mediaType + " audioStr: " + audioStr + " videoStr: " + videoStr);
        String mediaStr;
        switch (mediaType) {
            case AUDIO:
                mediaStr = audioStr;
                break;
            case VIDEO:
                mediaStr = videoStr;
                break;
            default:
                return EMediaState.MEDIA_STATE_UNKNOWN;
        }
        // Boolean.valueOf is true only for "true" in any letter case, so "true" or "TRUE" give
        // MEDIA_STATE_ENABLE while "false", "1" or "on" give MEDIA_STATE_DISABLE.
        return Boolean.valueOf(mediaStr).booleanValue() ? EMediaState.MEDIA_STATE_ENABLE : EMediaState.MEDIA_STATE_DISABLE;
    }

    /**
     * Audio wins over video: with audio "false" and video "true" the type is still AUDIO; VIDEO is
     * chosen only when audio is null, and NONE when both are null.
     */
    private static EMediaType getMediaType(String audioStr, String videoStr) {
        Log.d(TAG, "IncomingEventsParser:getMediaType() with audioStr: " + audioStr + " videoStr: " + videoStr);
        return audioStr != null ? EMediaType.AUDIO : (videoStr != null ? EMediaType.VIDEO : EMediaType.NONE);
    }

    /**
     * optInt yields 0 when "id" is missing or not a number, so the boxed Integer returned is never
     * null.
     */
    private static Integer getSequenceId(JSONObject eventData) {
        return eventData.optInt("id");
    }

    private static String getTimestamp(JSONObject eventData) {
        return eventData.optString("timestamp", null);
    }

    /**
     * Builds the Channel of a member body; with no channel object it returns an APP-typed Channel
     * whose directions, knocking id and legs are all null.
     */
    private static Channel parseChannel(JSONObject channelData) {
        if (channelData == null) {
            return new Channel(EChannelType.APP.toString(), null, null, null, null);
        } else {
            String channelType = channelData.optString("type", null);
            EChannelType.getState(channelType);
            Direction fromData = parseDirection(channelData.optJSONObject("from"));
            Direction toData = parseDirection(channelData.optJSONObject("to"));
            String knockingId = channelData.optString("knocking_id", null);
            // parseLegs turns a missing "legs" array into an empty array, so a channel built on
            // this branch never gets null legs.
            Leg[] legsData = parseLegs(channelData.optJSONArray("legs"));
            return new Channel(channelType, fromData, toData, knockingId, legsData);
        }
    }

    /**
     * Only id, name and display_name are taken from the payload; every other Conversation field is
     * left null.
     */
    private static Conversation parseConversation(JSONObject conversationData) {
        // A missing conversation object yields null rather than a Conversation with null fields.
        if (conversationData == null) {
            return null;
        } else {
            String id = conversationData.optString("id", null);
            String name = conversationData.optString("name", null);
            String display_name = conversationData.optString("display_name", null);
            return new Conversation(id, name, display_name, null, null, null, null);
        }
    }

    /**
     * Builds a CustomEvent whose type is the event type after its first colon: "custom:ping" gives
     * "ping", a type with no colon is kept whole because indexOf returns -1 and -1 + 1 is 0, and a
     * null type gives the empty string. The conversation id comes only from "cid".
     */
    public static CustomEvent parseCustomEvent(JSONObject eventData, String eventType) {
        String type = eventType != null ? eventType.substring(eventType.indexOf(":") + 1) : "";
        Integer id = eventData.optInt("id");
        String conversation_id = eventData.optString("cid", null);
        String from = eventData.optString("from", null);
        String timestamp = eventData.optString("timestamp", null);
        EventEmbeddedInfo event_embedded_info = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        Gson gson = new Gson();
        // Gson maps the body into a raw HashMap, so JSON numbers arrive as Double values and
        // nested objects as maps; when "body" is absent the empty string reaches Gson and the map
        // is null.
        HashMap hash_map_custom = gson.fromJson(eventData.optString("body", ""), HashMap.class);
        return new CustomEvent(id, from, conversation_id, timestamp, event_embedded_info, type, hash_map_custom);
    }

    /**
     * Reads the digit and its duration from the body object, which must be present; a missing
     * duration becomes 0 and a missing digit null.
     */
    public static DTMFEvent parseDTMFEvent(JSONObject eventData) {
        Log.d(TAG, "IncomingEventsParser:parseDTMFEvent() with eventData: " + eventData);
        Integer id = getSequenceId(eventData);
        String from = getFromMember(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        String dtmf = bodyData.optString("digit", null);
        int duration = bodyData.optInt("duration");
        return new DTMFEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, dtmf, duration);
    }

    /**
     * Builds a MessageEvent for a deletion: the body's "event_id" names the message affected and
     * is -1 when absent; the caller's state and type are passed through unchanged and the text,
     * image and last field stay null.
     */
    public static MessageEvent parseDeleteEvent(JSONObject eventData, EMessageState delete, EMessageType custom) {
        Log.d(TAG, "IncomingEventsParser:parseDeleteEvent() with eventData: " + eventData);
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        int event_id = bodyData.optInt("event_id", -1);
        return new MessageEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, event_id, delete, custom, null, null, null);
    }

    /**
     * Maps the from or to object of a channel to a Direction, or null when that side is absent.
     * The constructor takes uri before extension, the reverse of the order the keys are read in.
     */
    private static Direction parseDirection(JSONObject directionData) {
        if (directionData == null) {
            return null;
        } else {
            String type = directionData.optString("type", null);
            EChannelType.getState(type);
            String user = directionData.optString("user", null);
            String number = directionData.optString("number", null);
            String extension = directionData.optString("extension", null);
            String uri = directionData.optString("uri", null);
            return new Direction(type, user, number, uri, extension);
        }
    }

    /**
     * Reads one size variant of an image, or null when it is absent; the Image constructor takes
     * url first, then id, type and size.
     */
    private static Image parseImage(JSONObject imageData) {
        if (imageData == null) {
            return null;
        }
        final String id = imageData.optString("id", null);
        final String url = imageData.optString("url", null);
        final String size = imageData.optString("size", null);
        final String type = imageData.optString("type", null);
        return new Image(url, id, type, size);
    }

    /**
     * Like parseTextMessageEvent but, in place of text, reads the body's "representations" object
     * and passes the resulting ImageRepresentation in the slot after the text, which stays null.
     */
    public static MessageEvent parseImageMessageEvent(JSONObject eventData, EMessageState state, EMessageType type) {
        Log.d(TAG, "IncomingEventsParser:parseImageMessageEvent() with eventData: " + eventData + " state: " + state + " type: " + type);
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        int event_id = bodyData.optInt("event_id", -1);
        JSONObject representData = bodyData.optJSONObject("representations");
        ImageRepresentation representation = parseImageRepresentation(representData);
        return new MessageEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, event_id, state, type, null, representation, null);
    }

    /**
     * Each of the three variants is parsed on its own, so a payload may carry only some of
     * original, medium and thumbnail; the missing ones stay null.
     */
    private static ImageRepresentation parseImageRepresentation(JSONObject representData) {
        if (representData == null) {
            return null;
        }
        final String id = representData.optString("id", null);
        final Image original = parseImage(representData.optJSONObject("original"));
        final Image medium = parseImage(representData.optJSONObject("medium"));
        final Image thumbnail = parseImage(representData.optJSONObject("thumbnail"));
        return new ImageRepresentation(id, original, medium, thumbnail);
    }

    /**
     * Reads the envelope directly (conversation id only from "cid") and turns each entry of the
     * required body.statusHistory array into a Leg that shares the body's single leg_id and takes
     * the entry's status. Each entry also overwrites the conversation id and sender with its own
     * conversation_id and member_id, so with a two-entry history the event carries the second
     * entry's values; with an empty history the envelope values remain and the Leg array is empty.
     */
    public static LegStatusEvent parseLegStatusEvent(JSONObject eventData) {
        Integer id = eventData.optInt("id");
        String conversationId = eventData.optString("cid", null);
        String from = eventData.optString("from", null);
        String timestamp = eventData.optString("timestamp", null);
        JSONObject body = eventData.optJSONObject("body");
        // optString without a fallback gives the empty string, not null, when leg_id is missing.
        String legId = body.optString("leg_id");
        JSONArray statusHistory = body.optJSONArray("statusHistory");
        Leg[] history = new Leg[statusHistory.length()];
        for (int i=0; i<statusHistory.length(); ++i) {
            JSONObject historyItem = statusHistory.optJSONObject(i);
            conversationId = historyItem.optString("conversation_id", null);
            from = historyItem.optString("member_id", null);
            String state = historyItem.optString("status", null);
            history[i] = new Leg(legId, state);
        }
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new LegStatusEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, history);
    }

    /**
     * A missing array gives an empty Leg array rather than null; otherwise one Leg per element, in
     * array order, each with its own leg_id and status.
     */
    private static Leg[] parseLegs(JSONArray legsData) {
        if (legsData == null) {
            return new Leg[0];
        }
        Leg[] legs = new Leg[legsData.length()];
        for (int i=0; i<legsData.length(); ++i) {
            JSONObject legData = legsData.optJSONObject(i);
            String status = legData.optString("status", null);
            String legId = legData.optString("leg_id", null);
            legs[i] = new Leg(legId, status);
        }
        return legs;
    }

    /**
     * The event type argument is only logged; the event always carries EARMUFF, the caller's
     * action state and the top-level "to" member.
     */
    public static MediaActionEvent parseMediaEarmuffEvent(JSONObject eventData, EMediaActionEventType unused, EMediaActionState state) {
        Log.d(TAG, "IncomingEventsParser:parseMediaEarmuffEvent() with eventData: " + eventData + " mediaActionEventType: " + unused + " EMediaActionState: " + state);
        Integer id = getSequenceId(eventData);
        String from = getFromMember(eventData);
        String to = eventData.optString("to", null);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new MediaActionEvent(id, from, to, conversationId, timestamp, eventEmbeddedInfo, EMediaActionEventType.EARMUFF, state);
    }

    /**
     * Audio and video arrive as raw strings; getMediaType decides which one is present and
     * getMediaState whether it is on. Muted and earmuffed come from body.media.audio_settings and
     * default to false when either object is missing. Example: a body of {"audio":"true"} gives
     * AUDIO, MEDIA_STATE_ENABLE, not muted, not earmuffed.
     */
    public static MediaEvent parseMediaEvent(JSONObject eventData) {
        Log.d(TAG, "IncomingEventsParser:parseMediaEvent() with eventData: " + eventData);
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        String audioSettings = bodyData.optString("audio", null);
        String videoSettings = bodyData.optString("video", null);
        JSONObject object = bodyData.optJSONObject("media");
        JSONObject mediaSettings = object != null ? object.optJSONObject("audio_settings") : null;
        boolean muted = mediaSettings != null && mediaSettings.optBoolean("muted");
        boolean earmuffed = mediaSettings != null && mediaSettings.optBoolean("earmuffed");
        EMediaType mediaType = getMediaType(audioSettings, videoSettings);
        EMediaState mediaState = getMediaState(mediaType, audioSettings, videoSettings);
        return new MediaEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, mediaType, mediaState, muted, earmuffed);
    }

    /**
     * Same as parseMediaEarmuffEvent except that the event type is always SUSPEND; the third
     * argument is the caller's action state.
     */
    public static MediaActionEvent parseMediaSuspendEvent(JSONObject eventData, EMediaActionEventType unused, EMediaActionState earmuff) {
        Log.d(TAG, "IncomingEventsParser:parseMediaActionEvent() with eventData: " + eventData + " mediaActionEventType:" + unused + " EMediaActionState: " + earmuff);
        Integer id = getSequenceId(eventData);
        String from = getFromMember(eventData);
        String to = eventData.optString("to", null);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new MediaActionEvent(id, from, to, conversationId, timestamp, eventEmbeddedInfo, EMediaActionEventType.SUSPEND, earmuff);
    }

    /**
     * Builds a MemberEvent from a body that must contain a user object. invited_by is read from
     * the envelope and is the empty string when absent. The member state picks which sub-object of
     * body.initiator describes who caused the change: INVITED reads initiator.invited, LEFT
     * initiator.left, JOINED initiator.joined.
     */
    public static MemberEvent parseMemberEvent(JSONObject eventData, EMemberState state) {
        Log.d(TAG, "IncomingEventsParser:parseMemberEvent() with eventData: " + eventData + " state: " + state);
        String eventKey;
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        String ref = eventData.optString("client_ref", null);
        JSONObject bodyData = eventData.optJSONObject("body");
        JSONObject userData = bodyData.optJSONObject("user");
        // The inner optString supplies the fallback, so "id" is used only when "user_id" is
        // missing.
        String userId = userData.optString("user_id", userData.optString("id", null));
        String userName = userData.optString("name", null);
        String userDisplayName = userData.optString("display_name", null);
        String invitedBy = eventData.optString("invited_by");
        String userImageUrl = userData.optString("image_url", null);
        String userMedia = userData.optString("media", null);
        // All three timestamps stay null when the body has no timestamp object.
        JSONObject timestampsData = bodyData.optJSONObject("timestamp");
        String invited = timestampsData == null ? null : timestampsData.optString("invited", null);
        String joined = timestampsData == null ? null : timestampsData.optString("joined", null);
        String left = timestampsData == null ? null : timestampsData.optString("left", null);
        switch (state) {
            case INVITED:
                eventKey = "invited";
                break;
            case LEFT:
                eventKey = "left";
                break;
            case JOINED:
                eventKey = "joined";
                break;
            default:
                eventKey = null;
        }
        // idKey is the initiator's member_id and is passed as the event's second argument; it
        // stays null for states other than INVITED, LEFT and JOINED.
        String idKey = null;
        Initiator initiator = null;
        JsonMap jsonBody = null;
        try {
            // The body is re-read through JsonMap so nested values can be fetched by key path; if
            // that throws JsonSyntaxException, the initiator and idKey stay null and only a debug
            // line is logged.
            jsonBody = new JsonMap(bodyData.toString());
            if (eventKey != null) {
                idKey = jsonBody.getStringByPath(new String[]{"initiator", eventKey, "member_id"});
            }
            // isSystem is true only when the value at that path equals the string "true".
            boolean isSystem = "true".equals(jsonBody.getStringByPath(new String[]{"initiator", eventKey, "isSystem"}));
            String memberId = jsonBody.getStringByPath(new String[]{"initiator", eventKey, "member_id"});
            String userId2 = jsonBody.getStringByPath(new String[]{"initiator", eventKey, "user_id"});
            initiator = new Initiator(isSystem, userId2, memberId);
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "got bad syntax json "+jsonBody);
        }
        MemberTimeStamp memberTimeStamp = new MemberTimeStamp(joined, left, invited);
        User user = new User(userId, userName, userDisplayName, userImageUrl, userMedia);
        Channel channel = parseChannel(bodyData.optJSONObject("channel"));
        JSONObject mediaSettingsData = bodyData.optJSONObject("media");
        JSONObject audioSettingsData = mediaSettingsData != null ? mediaSettingsData.optJSONObject("audio_settings") : null;
        // Enabled, muted and earmuffed are each false unless body.media.audio_settings exists and
        // sets them to true.
        boolean enabled = audioSettingsData != null && audioSettingsData.optBoolean("enabled");
        boolean muted = audioSettingsData != null && audioSettingsData.optBoolean("muted");
        boolean earmuffed = audioSettingsData != null && audioSettingsData.optBoolean("earmuffed");
        return new MemberEvent(id, idKey, conversationId, timestamp, eventEmbeddedInfo, from, state.getId(), invitedBy, user, memberTimeStamp, channel, enabled, muted, earmuffed, initiator, ref);
    }

    /**
     * Requires a push_info object holding a conversation, because the conversation id is taken
     * from it. The two users come from from_user and to_user and may be null. The whole payload,
     * not only push_info, is then deserialized into an Event by a Gson instance whose
     * EventDeserializer is built with that conversation id.
     */
    public static PushEventInfo parsePushEventInfo(JSONObject eventData) {
        Log.d(TAG, "IncomingEventsParser:parsePushEventInfo() with eventData: " + eventData);
        JSONObject object = eventData.optJSONObject("push_info");
        Conversation conversation = parseConversation(object.optJSONObject("conversation"));
        User fromUser = parseUser(object.optJSONObject("from_user"));
        User toUser = parseUser(object.optJSONObject("to_user"));
        GsonBuilder gsonb = new GsonBuilder();
        EventDeserializer deserializer = new EventDeserializer(conversation.getId());
        gsonb.registerTypeAdapter(Event.class, deserializer);
        Gson gson = gsonb.create();
        Event event = gson.fromJson(eventData.toString(), Event.class);
        return new PushEventInfo(conversation, fromUser, toUser, event);
    }

    /**
     * Reads no sequence id, unlike most parsers here; the answer and rtc_id come from the required
     * body, session_destination from the envelope.
     */
    public static RtcAnswerEvent parseRtcAnswerEvent(JSONObject eventData) {
        Log.d(TAG, "IncomingEventsParser:parseRtcAnswerEvent() with eventData: " + eventData);
        String from = getFromMember(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        String session_destination = eventData.optString("session_destination", null);
        JSONObject bodyData = eventData.optJSONObject("body");
        String answer = bodyData.optString("answer", null);
        String rtcId = bodyData.optString("rtc_id", null);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new RtcAnswerEvent(from, conversationId, timestamp, answer, rtcId, session_destination, eventEmbeddedInfo);
    }

    /**
     * A hangup carries only the shared envelope fields; no body is read.
     */
    public static RtcHangupEvent parseRtcHangupEvent(JSONObject eventData) {
        Log.d(TAG, "IncomingEventsParser:parseRtcHangupEvent() with eventData: " + eventData);
        Integer id = getSequenceId(eventData);
        String from = getFromMember(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new RtcHangupEvent(id, from, conversationId, timestamp, eventEmbeddedInfo);
    }

    /**
     * Requires body.channel and body.channel.to: the phone number is the to number, and the
     * channel type string is converted with EChannelType.getState and stored beside the channel
     * id. The conversation id comes only from "cid", application_id from the envelope.
     */
    public static SipEvent parseSipEvent(JSONObject eventData, ESipState sipState) {
        Integer id = eventData.optInt("id");
        String conversationId = eventData.optString("cid", null);
        String from = eventData.optString("from", null);
        String timestamp = eventData.optString("timestamp", null);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        String application_id = eventData.optString("application_id",null);
        JSONObject bodyData = eventData.optJSONObject("body");
        JSONObject channelData = bodyData.optJSONObject("channel");
        String type = channelData.optString("type", null);
        EChannelType fromChanelType = EChannelType.getState(type);
        String channelId = channelData.optString("id", null);
        JSONObject toData = channelData.optJSONObject("to");
        String phoneNumber = toData.optString("number", null);
        return new SipEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, sipState, application_id, phoneNumber, fromChanelType, channelId);
    }

    /**
     * The body's "text" becomes the message text and "event_id" defaults to -1; state and type
     * come from the caller.
     */
    public static MessageEvent parseTextMessageEvent(JSONObject eventData, EMessageState state, EMessageType type) {
        Log.d(TAG, "IncomingEventsParser:parseTextMessageEvent() with eventData: " + eventData + " state: " + state + " type: " + type);
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        JSONObject bodyData = eventData.optJSONObject("body");
        String plain_text = bodyData.optString("text", null);
        int event_id = bodyData.optInt("event_id", -1);
        return new MessageEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, event_id, state, type, plain_text, null, null);
    }

    /**
     * Typing events carry no body; the typing state is supplied by the caller.
     */
    public static TypingEvent parseTypingEvent(JSONObject eventData, ETypingState state) {
        Log.d(TAG, "IncomingEventsParser:parseTypingEvent() with eventData: " + eventData + " state: " + state);
        String from = getFromMember(eventData);
        Integer id = getSequenceId(eventData);
        String timestamp = getTimestamp(eventData);
        String conversationId = getConversationId(eventData);
        EventEmbeddedInfo eventEmbeddedInfo = getEventEmbeddedInfo(eventData);
        return new TypingEvent(id, from, conversationId, timestamp, eventEmbeddedInfo, state);
    }

    /**
     * Push users carry only user_id and name; the name goes to the third constructor argument and
     * the others stay null.
     */
    private static User parseUser(JSONObject userData) {
        if (userData == null) {
            return null;
        } else {
            String id = userData.optString("user_id", null);
            String name = userData.optString("name", null);
            return new User(id, null, name, null);
        }
    }
}
