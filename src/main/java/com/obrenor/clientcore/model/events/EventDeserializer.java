/*
 * Turns one server event JSON object into a typed Event subclass: a message, member, typing,
 * media, DTMF, SIP, leg status or custom event, or a plain UNKNOWN Event. Gson calls the
 * JsonElement overload, which rebuilds the element as a JsonMap and hands it to the JsonMap
 * overload. That overload reads the common fields (sequence id, conversation id, sender,
 * timestamp, embedded info) and the colon-separated type string. getEventType maps the first
 * segment of that string to an EEventType, and a switch sends the shared fields plus the raw map
 * to one create method per event kind. Each create method reads its kind-specific fields under
 * "body" and builds the matching event, and smaller helpers decode the state segments, users,
 * channels, legs and images.
 */
package com.obrenor.clientcore.model.events;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.obrenor.clientcore.model.PageResponseBaseDeserializer;
import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.enums.EEventType;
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
import com.obrenor.clientcore.model.member.MemberForMessageStateBundle;
import com.obrenor.clientcore.model.member.MemberTimeStamp;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.utils.JsonMap;
import com.obrenor.utils.logger.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * custom deserializer for the <Event> object that can have several event models like media/text/member and more.
 */
public class EventDeserializer implements PageResponseBaseDeserializer<Event> {

    /**
     * Log tag, shared by every debug and warning line this deserializer writes.
     */
    private static final String TAG = EventDeserializer.class.getName();
    /**
     * JSON key names read from the event payload; most are used as path segments under "body" or
     * "state" by the create methods below.
     */
    private static final String FROM = "from";
    private static final String TO = "to";
    private static final String BODY = "body";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String CID = "cid";
    private static final String TIMESTAMP = "timestamp";
    private static final String USER_ID = "user_id";
    private static final String NAME = "name";
    private static final String IMAGE_URL = "image_url";
    private static final String USER = "user";
    private static final String STATE = "state";
    private static final String INVITED_BY = "invited_by";
    private static final String MEMBER_ID = "member_id";
    private static final String DISPLAY_NAME = "display_name";
    private static final String INITIATOR = "initiator";
    private static final String ORIGINAL = "original";
    private static final String MEDIUM = "medium";
    private static final String THUMBNAIL = "thumbnail";
    private static final String URL = "url";
    private static final String SIZE = "size";
    private static final String EVENT_EMBEDDED_INFO = "_embedded";
    private static final String APPLICATION_ID = "application_id";
    private static final String CHANNEL = "channel";
    private static final String USER_DELIVERY_STATE = "delivered_to";
    private static final String USER_SEEN_DELIVERY_STATE = "seen_by";
    private static final String STATUS = "status";
    private static final String EXTENSION = "extension";
    private static final String LEG_ID = "leg_id";
    private static final String DELETED = "deleted";
    private static final String JOINED = "joined";
    private static final String LEFT = "left";
    private static final String INVITED = "invited";
    private static final String EVENT_ID = "event_id";
    private static final String DURATION = "duration";
    private static final String DIGIT = "digit";
    private static final String KNOCKING_ID = "knocking_id";
    private static final String TEXT = "text";
    private static final String AUDIO_SETTINGS = "audio_settings";
    private static final String MUTED = "muted";
    private static final String EARMUFFED = "earmuffed";
    private static final String NUMBER = "number";
    private static final String URI = "uri";
    private static final String CLIENT_REF = "client_ref";
    private static final String IMAGE_REPRESENTATION = "representations";
    private static final String MEDIA = "media";
    private static final String AUDIO = "audio";
    private static final String VIDEO = "video";
    private static final String STATUSHISTORY = "statusHistory";

    /**
     * Fallback conversation id, given at construction and used whenever an event JSON object
     * carries no "cid" key.
     */
    private final String conversationId;

    @Override
    public Event deserialize(JsonMap jsonMap, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The event's "id" is used as its sequence id and passed unchanged to every event
        // constructor.
        Integer sequenceId = jsonMap.optInt(ID);
        // The conversation id comes from "cid", then from the constructor value, and only when
        // both are null from "conversation_id".
        String conversationId = jsonMap.optString(CID, this.conversationId);
        if(conversationId == null){
            conversationId = jsonMap.optString("conversation_id");
        }
        String fromMemberId = jsonMap.optString(FROM);
        String time = jsonMap.optString(TIMESTAMP);
        // Reads the "_embedded" object through JsonMap's typed getter; every event kind receives
        // it as is.
        EventEmbeddedInfo eventEmbeddedInfo = jsonMap.getObject("_embedded", EventEmbeddedInfo.class);
        String typeData = jsonMap.optString(TYPE);
        if(typeData == null){
            // fall back to the event_type key when type is missing
            typeData = jsonMap.optString("event_type");
        }

        // The event kind comes only from the type string's segments, not from the body contents.
        // For example, "text:typing:on" goes to createTypingEvent and "member:media" goes to
        // createMediaEvent.
        EEventType eventType = getEventType(typeData);
        switch (eventType) {
            case MESSAGE:
                return createMessageEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            case MEMBER:
                return createMemberEvent(sequenceId, conversationId, time, eventEmbeddedInfo, typeData, jsonMap);
            case TYPING:
                return createTypingEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            case MEDIA:
                return createMediaEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            case DTMF:
                return createDTMFEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            case SIP:
                return createSipEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            case LEG_STATUS_UPDATE:
                return createLegStatusEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, typeData, jsonMap);
            // A custom event takes no typeData because createCustomEvent re-reads "type" from the
            // map itself.
            case CUSTOM:
                return createCustomEvent(sequenceId, conversationId, fromMemberId, time, eventEmbeddedInfo, jsonMap);
            // Types that map to RTC have no case of their own, so they fall through to default and
            // come back as a bare UNKNOWN Event rather than null.
            case UNKNOWN:
            default:
                Log.d(TAG, "Unknown event sequenceId:" + sequenceId + " fromMemberId:" + fromMemberId + " conversationId:" + conversationId + " timestamp:" + time);
                return new Event(EEventType.UNKNOWN, sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo);
        }
    }

    @Override
    public Event deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The element is written back to a JSON string and parsed again into a JsonMap, so the
        // path-based readers below can be used on it.
        JsonMap jsonMap;
        try {
            jsonMap = new JsonMap(jsonElement.toString());
        }
        catch (JsonSyntaxException jse){
            Log.d(TAG,"got bad syntax json " + jsonElement.toString());
            return null;
        }

        return deserialize(jsonMap, type, jsonDeserializationContext);
    }

    /**
     * Stores the conversation id used when a payload has no "cid"; it may be null, in which case
     * deserialize falls back to "conversation_id".
     */
    public EventDeserializer(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Builds a custom event whose subtype is the text after the first colon of "type", with its
     * body parsed into a raw HashMap through a fresh Gson.
     */
    private CustomEvent createCustomEvent(Integer sequenceId, String conversationId, String fromMemberId, String time,EventEmbeddedInfo eventEmbeddedInfo, JsonMap jsonMap) {
        String customType = jsonMap.getStringByPath(TYPE);
        // Example: "custom:poll_vote" has its colon at index 6, so substring(7) gives "poll_vote".
        // Without a colon, indexOf returns -1 and substring(0) keeps the whole string. A missing
        // type gives "".
        customType = (customType != null) ? customType.substring(customType.indexOf(":")+1): "";
        Gson gson = new Gson();
        // The body is read as a string and parsed again by Gson. A missing body becomes "", which
        // gives null customData.
        HashMap customData = gson.fromJson(jsonMap.optString(BODY,""), HashMap.class);
        return new CustomEvent(sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo,customType,customData);
    }

    /**
     * Builds a DTMF event from body.digit and body.duration.
     */
    private DTMFEvent createDTMFEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {
        Log.d(TAG, "EventDeserializer:createDTMFEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" +
              fromMemberId + "timestamp:" + time + " typeState:" + typeData);

        String digit = jsonMap.getStringByPath(BODY, DIGIT);
        String durationTemp = jsonMap.getStringByPath(BODY, DURATION);
        // The duration arrives as a string, for example "250" gives 250. A missing duration
        // becomes 0.
        int duration = (durationTemp != null) ? Integer.parseInt(durationTemp) : 0;

        return new DTMFEvent(sequenceId,fromMemberId,conversationId,time,eventEmbeddedInfo,digit,duration);

    }

    /**
     * Reads the id, url, size and type of one image variant stored under the key imageSizeStr
     * ("original", "medium" or "thumbnail"). Each missing field becomes "".
     */
    private Image createImage(JsonMap jsonMap, String imageSizeStr) {
        Log.d(TAG, "createImage() name:" + imageSizeStr);
        String id = jsonMap.getStringByPath(new String[]{imageSizeStr, ID}, "");
        String url = jsonMap.getStringByPath(new String[]{imageSizeStr, URL}, "");
        String size = jsonMap.getStringByPath(new String[]{imageSizeStr, SIZE}, "");
        String type = jsonMap.getStringByPath(new String[]{imageSizeStr, TYPE}, "");
        return new Image(url, id, type, size);
    }

    /**
     * Builds the three-variant image description found under body.representations. It returns null
     * when that object is absent or null, so an image message can carry a null representation.
     */
    private ImageRepresentation createImageRepresentation(JsonMap jsonMap) {
        Log.d(TAG, "createImageRepresentation()");
        boolean isImageRepresentationExiste = jsonMap.isPathExistAndNotNull(new String[]{BODY, IMAGE_REPRESENTATION});
        if (isImageRepresentationExiste) {
            // The variant lookups below are relative to this sub-map, so their paths start at the
            // variant key rather than at "body".
            JsonMap bodyJsonMap = jsonMap.getJsonMapByPath(BODY, IMAGE_REPRESENTATION);
            String id = bodyJsonMap.getStringByPath(new String[]{ID}, "");
            Image original = createImage(bodyJsonMap, ORIGINAL);
            Image medium = createImage(bodyJsonMap, MEDIUM);
            Image thumbnail = createImage(bodyJsonMap, THUMBNAIL);
            return new ImageRepresentation(id, original, medium, thumbnail);
        } else {
            Log.w(TAG, "failed on createImageRepresentation json is empty:" + jsonMap);
            return null;
        }
    }


    /**
     * Builds a leg status event from body.leg_id and the body.statusHistory array. There is one
     * Leg per history entry, and every Leg shares the same leg id but has its own status.
     */
    private LegStatusEvent createLegStatusEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {
        Log.d(TAG, "EventDeserializer:createLegStatusEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" +
              fromMemberId + "timestamp:" + time + " eventEmbeddedInfo:" + eventEmbeddedInfo + " typeState:" + typeData);
        String legId = jsonMap.getStringByPath(BODY, LEG_ID);
        JsonMap[] statusHistory = jsonMap.getObjectsArrayFromPath(BODY, STATUSHISTORY );

        // These start with the event's own conversation and sender, and the loop replaces them
        // with each history entry's values. The event therefore carries the last entry's
        // conversation_id and member_id, or the originals when the history is empty.
        String conversation_id = conversationId;
        String member_id = fromMemberId;
        Leg[] legs = new Leg[statusHistory.length];
        for (int i = 0; i < statusHistory.length; i++) {
            JsonMap  leg= statusHistory[i];
            conversation_id = leg.optString("conversation_id", null);
            member_id  = leg.optString(MEMBER_ID, null);
            String status = leg.optString(STATUS, null);
            legs[i] = new Leg(legId, status);
        }

        return new LegStatusEvent(sequenceId,member_id,conversation_id, time, eventEmbeddedInfo, legs);

    }

    /**
     * Builds a media event. The state and kind come from body.audio or body.video, and the muted
     * and earmuffed flags from body.media.audio_settings.
     */
    private MediaEvent createMediaEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {
        Log.d(TAG, "createMediaEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" +
              fromMemberId + "timestamp:" + time + " typeState:" + typeData);
        EMediaState state = getMediaState(jsonMap);
        EMediaType type = getMediaType(jsonMap);
        String[] mutedPath = new String[]{BODY, MEDIA, AUDIO_SETTINGS, MUTED};
        // Each flag is true only when its path exists and its string form parses as "true" (any
        // case); otherwise it is false.
        boolean muted = getBooleanFromPath(jsonMap, mutedPath);
        String[] earmuffedPath = new String[]{BODY, MEDIA, AUDIO_SETTINGS, EARMUFFED};
        boolean earmuffed = getBooleanFromPath(jsonMap, earmuffedPath);

        return new MediaEvent(sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo, type, state, muted, earmuffed);
    }

    /**
     * Builds a member event. Its state (invited, joined or left) comes from the second type
     * segment, and the initiator details are stored under a body.initiator key named after that
     * state.
     */
    private MemberEvent createMemberEvent(Integer sequenceId, String conversationId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {
        Log.d(TAG, "createMemberEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " timestamp:" + time + " typeState:" + typeData);
        EMemberState memberState = getMemberState(typeData);
        String invitedBy = jsonMap.getStringByPath(BODY, INVITED_BY);
        String bodyMemberId = jsonMap.getStringByPath(BODY, MEMBER_ID);

        // The member the event is about is body.member_id, falling back to the top-level "from"
        // sender.
        String memberId = (bodyMemberId != null) ? bodyMemberId : jsonMap.getStringByPath(FROM);
        String clientRef = jsonMap.getStringByPath(CLIENT_REF);
        User user = createUser(jsonMap.getJsonMapByPath(BODY, USER));
        MemberTimeStamp memberTimeStamp = createMemberTimeStamp(jsonMap.getJsonMapByPath(BODY, TIMESTAMP));
        String member_id = null;
        // For UNKNOWN states the initiator key stays as the enum constant's string form, since
        // only the three known states are overwritten below.
        String initatorElementKey = memberState.toString();
        switch (memberState){
            case JOINED:
                // Example: for "member:joined" the key is "joined", and member_id comes from
                // body.initiator.joined.member_id. That value, not "from", is passed as the
                // event's sender.
                initatorElementKey = JOINED;
                member_id = jsonMap.getStringByPath(BODY, INITIATOR, JOINED,  MEMBER_ID);
                break;
            case LEFT:
                initatorElementKey = LEFT;
                member_id = jsonMap.getStringByPath(BODY, INITIATOR, LEFT, MEMBER_ID);
                break;
            case INVITED:
                initatorElementKey = INVITED;
                member_id = jsonMap.getStringByPath(BODY, INITIATOR, INVITED, MEMBER_ID);
                break;
        }
        // A missing body.channel still yields a Channel, typed as an app channel (see getChannel).
        Channel channel = getChannel(jsonMap.getJsonMapByPath(BODY,CHANNEL));
        // These flags use the same true-only-if-present rule as in createMediaEvent, and "enabled"
        // is read only here.
        boolean enabled = getBooleanFromPath(jsonMap, new String[]{BODY, MEDIA, AUDIO_SETTINGS, "enabled"});
        boolean muted = getBooleanFromPath(jsonMap, new String[]{BODY, MEDIA, AUDIO_SETTINGS, "muted"});
        boolean earmuffed = getBooleanFromPath(jsonMap, new String[]{BODY, MEDIA, AUDIO_SETTINGS, "earmuffed"});
        // The initiator is read from the body's "initiator" object, keyed by the state name
        // chosen above. A missing "isSystem" parses as false.
        Initiator initiator = getInitiator(jsonMap,initatorElementKey);
        return new MemberEvent(sequenceId, member_id,  conversationId, time, eventEmbeddedInfo, memberId, memberState.getId(), invitedBy, user, memberTimeStamp, channel, enabled,muted,earmuffed,initiator,clientRef);
    }

    /**
     * Reads isSystem, user_id and member_id from body.initiator.<key>. Boolean.parseBoolean
     * returns false for null, and the two ids stay null when absent.
     */
    private Initiator getInitiator(JsonMap jsonMap, String initatorElementKey){
        return new Initiator(
                Boolean.parseBoolean(jsonMap.getStringByPath(BODY, INITIATOR, initatorElementKey, "isSystem")),
                jsonMap.getStringByPath(BODY, INITIATOR, initatorElementKey, USER_ID),
                jsonMap.getStringByPath(BODY, INITIATOR, initatorElementKey, MEMBER_ID)
        );
    }

    /**
     * Turns body.timestamp into joined/left/invited times, each defaulting to "". It returns null
     * only when the timestamp object itself is missing.
     */
    private MemberTimeStamp createMemberTimeStamp(JsonMap jsonMap) {
        Log.d(TAG, "createMemberTimeStamp() ");
        return (jsonMap != null) ? new MemberTimeStamp(jsonMap.optString(JOINED,""),
                                             jsonMap.optString(LEFT,""),
                                             jsonMap.optString(INVITED, "")) : null;
    }

    /**
     * Builds a SIP event. The state comes from the second type segment, and the channel type, id
     * and destination number come from body.channel.
     */
    private SipEvent createSipEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {

        Log.d(TAG, "createSipEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" + fromMemberId + "timestamp:" + time + " typeState:" + typeData);
        String applicationId = jsonMap.optString(APPLICATION_ID);
        String channelType = jsonMap.getStringByPath(BODY, CHANNEL, TYPE);
        String channelId = jsonMap.getStringByPath(BODY, CHANNEL, ID);
        // The destination number sits one level deeper, at body.channel.to.number.
        String channelTo = jsonMap.getStringByPath(BODY, CHANNEL, "to", NUMBER);
        EChannelType type = EChannelType.getState(channelType);
        ESipState state = getSipState(typeData);
        return new SipEvent(sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo, state, applicationId, channelTo, type, channelId);
    }

    /**
     * Builds message events for text, image and "event:delete" payloads. The message kind comes
     * from the first type segment and the state from the second, and per-member delivered and seen
     * times come from the top-level "state" object.
     */
    private MessageEvent createMessageEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo,
                                            String typeData, JsonMap jsonMap) {
        Log.d(TAG, "createMessageEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" +
              fromMemberId + "timestamp:" + time + " typeState:" + typeData);
        EMessageType messageType = getMessageType(typeData);
        if(messageType == null){
            Log.d(TAG, "createMessageEvent Unknown messageType sequenceId:" + sequenceId + " fromMemberId:" + fromMemberId + " conversationId:" + conversationId + " timestamp:" + time);
            return null;
        }

        // Example: "text:seen" gives SEEN, plain "text" gives CREATED, and "event:delete" gives
        // DELETED with message type GENERAL.
        EMessageState messageState = getMessageState(typeData);
        String text = jsonMap.getStringByPath(BODY, TEXT);
        // The referenced event id is body.event_id, or -1 when it is absent.
        int eventId = jsonMap.getIntFromPath(new String[]{BODY}, EVENT_ID, -1);
        // Only image messages try to build a representation; all other kinds get null.
        ImageRepresentation imageRepresentation = messageType == EMessageType.IMAGE ? createImageRepresentation(jsonMap) : null;

        // The bundle maps each message state to the members who reached it. It stays empty unless
        // the top-level "state" object is present.
        ConcurrentHashMap<EMessageState, List<MemberForMessageStateBundle>> eventUserStateBundle = new ConcurrentHashMap<>();
        if(jsonMap.isPathExistAndNotNull(new String[]{STATE})) {
            eventUserStateBundle.put(EMessageState.DELIVERED, getMembersForState(jsonMap, EMessageState.DELIVERED));
            eventUserStateBundle.put(EMessageState.SEEN, getMembersForState(jsonMap, EMessageState.SEEN));
        }
        // A body.timestamp.deleted entry marks the message deleted and stores an empty member list
        // under DELETED.
        if(jsonMap.isPathExistAndNotNull(new String[]{BODY, TIMESTAMP, DELETED})){
            eventUserStateBundle.put(EMessageState.DELETED, new ArrayList<>());
        }

        return new MessageEvent(sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo, eventId, messageState, messageType, text, imageRepresentation, eventUserStateBundle);
    }

    /**
     * Builds a typing event whose state is taken from the third type segment.
     */
    private TypingEvent createTypingEvent(Integer sequenceId, String conversationId, String fromMemberId, String time, EventEmbeddedInfo eventEmbeddedInfo, String typeData, JsonMap jsonMap) {
        Log.d(TAG, "createTypingEvent(): sequenceId:" + sequenceId + " conversationId:" + conversationId + " fromMemberId:" + fromMemberId + "timestamp:" + time + " typeState:" + typeData);
        ETypingState state = getTypingState(typeData);

        return new TypingEvent(sequenceId, fromMemberId, conversationId, time, eventEmbeddedInfo, state);
    }

    /**
     * Builds a User from a member body's "user" object, with the id taken from "user_id" and
     * falling back to "id". It returns null when that object is missing.
     */
    private User createUser(JsonMap jsonMap) {
        Log.d(TAG, "createUser() ");
        if (jsonMap != null) {
            String userId = jsonMap.optString(USER_ID, jsonMap.optString(ID));
            String name = jsonMap.optString(NAME);
            String displayName = jsonMap.optString(DISPLAY_NAME);
            String imageUrl = jsonMap.optString(IMAGE_URL);
            return new User(userId, name, displayName, imageUrl);
        } else {
            return null;
        }
    }

    /**
     * Reads a nested flag where only a present value whose string form is "true" (any case) counts
     * as true. Missing, null or other values all give false.
     */
    private boolean getBooleanFromPath(JsonMap jsonMap, String[] path1) {
        Log.d(TAG, "getBooleanFromPath():" + jsonMap + " path:" + Arrays.toString(path1));
        if (jsonMap.isPathExistAndNotNull(path1)) {
            return Boolean.parseBoolean((jsonMap.getStringByPath(path1)));
        }
        return false;
    }

    /**
     * Builds a Channel from a body.channel object. With no object it returns an app-type channel
     * whose directions, knocking id and legs are all null.
     */
    private Channel getChannel(JsonMap jsonMap){
        if(jsonMap == null){
            return new Channel(EChannelType.APP.toString(),null,null,null,null);
        } else {
            String type = jsonMap.getStringByPath(TYPE);
            Direction from = getDirection(jsonMap.getJsonMapByPath(FROM));
            Direction to = getDirection(jsonMap.getJsonMapByPath(TO));
            String knockingId = jsonMap.getStringByPath(KNOCKING_ID);
            // The "legs" array becomes Leg objects via getLegs, which turns a missing array into
            // an empty one rather than null.
            Leg[] legs = getLegs(jsonMap.getObjectsArrayFromPath(new String[]{"legs"}));
            return new Channel(type,from,to,knockingId,legs);
        }
    }

    /**
     * Picks the "from" address field that fits the channel type: uri for SIP and websocket, user
     * for app, number for phone, extension for VBC, and null for any other type.
     */
    private String getChannelData(JsonMap jsonMap, EChannelType type){
        switch(type){
            case SIP:
            case WEBSOCKET:
                return jsonMap.getStringByPath(BODY, CHANNEL, FROM, URI);
            case APP:
               return jsonMap.getStringByPath(BODY, CHANNEL, FROM, USER);
            case PHONE:
                return jsonMap.getStringByPath(BODY, CHANNEL, FROM, NUMBER);
            case VBC:
                return jsonMap.getStringByPath(BODY, CHANNEL, FROM, EXTENSION);
            default:
                return null;
        }
    }

    /**
     * Turns one "from" or "to" object into a Direction holding whichever of type, user, number,
     * extension and uri are present. A missing object gives null.
     */
    private Direction getDirection(JsonMap directionJsonMap){
        if(directionJsonMap == null){
            return null;
        }
        String directionType = directionJsonMap.getStringByPath(new String[]{TYPE});
        String user = directionJsonMap.getStringByPath(new String[]{USER});
        String number = directionJsonMap.getStringByPath(new String[]{NUMBER});
        String extension = directionJsonMap.getStringByPath(new String[]{EXTENSION});
        String uri = directionJsonMap.getStringByPath(new String[]{URI});
        return new Direction(directionType,user,number,uri,extension);
    }


    /**
     * Maps a colon-separated type string to an event kind by its first segment, with some kinds
     * looking at the second. A null type gives UNKNOWN.
     */
    private EEventType getEventType(String typeData) {
        Log.d(TAG, "getEventType():" + typeData);
        if(typeData == null ) {
            Log.w(TAG, "getEventType null type");
            return EEventType.UNKNOWN;
        }
        String[] stateKey = typeData.split(":");
        switch (stateKey[0]) {
            // Image payloads are always messages, whatever follows the colon.
            case "image":
                return EEventType.MESSAGE;
            case "event":
                // Of the "event" types, only "event:delete" (any case) counts, routed as a message
                // deletion; any other event type is UNKNOWN.
                if (stateKey.length > 1) {
                    if (stateKey[1].equalsIgnoreCase("delete"))
                        return EEventType.MESSAGE;
                }
                Log.w(TAG, "getEventType unknown type:" + typeData);
                return EEventType.UNKNOWN;
            case "text":
                // "text:typing..." is a typing event and "text:seen" and "text:delivered" are
                // message state updates. A bare "text" is a new message.
                if (stateKey.length > 1) {
                    return getEventTypeInText(stateKey[1]);
                } else {
                    return EEventType.MESSAGE;
                }
            case "audio":
                // This case reads the second segment directly, so "audio:dtmf" gives DTMF and
                // other audio subtypes give UNKNOWN.
                if (stateKey[1].equals("dtmf")){
                    return EEventType.DTMF;
                } else {
                    return EEventType.UNKNOWN;
                }
            case "member":
                // "member:media" is treated as a media event, and every other member subtype as a
                // membership change.
                return (stateKey[1].equals("media")) ? EEventType.MEDIA : EEventType.MEMBER;
            case "rtc":
                return EEventType.RTC;
            case "sip":
                return EEventType.SIP;
            case "leg":
                return EEventType.LEG_STATUS_UPDATE;
            case "custom":
                return EEventType.CUSTOM;
            default:
                Log.w(TAG, "getEventType unknown type:" + typeData);
                return EEventType.UNKNOWN;
        }
    }

    /**
     * Classifies the second segment of a "text:" type. Only "typing", "delivered" and "seen" are
     * recognized; anything else is UNKNOWN.
     */
    private EEventType getEventTypeInText(String typeData) {
        Log.d(TAG, "getEventTypeInText():" + typeData);
        switch (typeData){
            case "typing":
                return EEventType.TYPING;
            case "delivered" :
            case "seen":
                return EEventType.MESSAGE;
        }
        Log.w(TAG, "getEventTypeInText unknown type:" + typeData);
        return EEventType.UNKNOWN;
    }

    /**
     * Converts an array of leg objects into Legs with their status and leg_id. A null array gives
     * an empty array, so callers never receive null.
     */
    private Leg[] getLegs(JsonMap[] jsonArray) {
        if (jsonArray == null) {
            return new Leg[0];
        }
        Leg[] legs = new Leg[jsonArray.length];
        for (int i = 0; i < jsonArray.length; i++) {
            JsonMap legJsonMap = jsonArray[i];
            String status = legJsonMap.getStringByPath(STATUS);
            String legId = legJsonMap.getStringByPath(LEG_ID);
            legs[i] = new Leg(legId, status);
        }
        return legs;
    }

    /**
     * Audio is checked before video, so a body carrying both reports the audio state. With neither
     * present the state is MEDIA_STATE_UNKNOWN.
     */
    private EMediaState getMediaState(JsonMap jsonMap) {

        Log.d(TAG, "getMediaState():" + jsonMap);
        String[] audioPath = new String[]{BODY, AUDIO};
        if (jsonMap.isPathExistAndNotNull(audioPath)) {
            return EMediaState.getState(jsonMap.getStringByPath(audioPath));
        }
        String[] videoPath = new String[]{BODY, VIDEO};
        if (jsonMap.isPathExistAndNotNull(videoPath)) {
            return EMediaState.getState(jsonMap.getStringByPath(videoPath));
        }

        return EMediaState.MEDIA_STATE_UNKNOWN;
    }

    /**
     * Uses the same audio-before-video order as getMediaState, so the reported type and state
     * always describe the same key. With neither present the type is NONE.
     */
    private EMediaType getMediaType(JsonMap jsonMap) {
        Log.d(TAG, "getMediaType():" + jsonMap);
        String[] audioPath = new String[]{BODY, AUDIO};
        if (jsonMap.isPathExistAndNotNull(audioPath)) {
            return EMediaType.AUDIO;
        }
        String[] videoPath = new String[]{BODY, VIDEO};
        if (jsonMap.isPathExistAndNotNull(videoPath)) {
            return EMediaType.VIDEO;
        }

        return EMediaType.NONE;
    }

    /**
     * Decodes the second type segment into a member state. For example, "member:left" gives LEFT,
     * while a type with no colon, or an unrecognized segment, gives UNKNOWN.
     */
    private EMemberState getMemberState(String typeData) {
        Log.d(TAG, "getMemberState():" + typeData);
        String state = typeData.contains(":")
                ? typeData.split(":")[1]
                : "";

        switch (state) {
            case INVITED:
                return EMemberState.INVITED;
            case JOINED:
                return EMemberState.JOINED;
            case LEFT:
                return EMemberState.LEFT;
            default:
                Log.d(TAG, "Unknown state for message state:" + state);
                return EMemberState.UNKNOWN;
        }
    }

    /**
     * Lists the members recorded under state.seen_by or state.delivered_to, together with the
     * timestamp stored against each member id key.
     */
    private List<MemberForMessageStateBundle> getMembersForState(JsonMap jsonMap, EMessageState messageState) {
        Log.d(TAG, "EventDeserializer:getMembersForState() messageState:" + messageState);
        String[] path;
        switch (messageState){
            case SEEN:
                path = new String[]{STATE, USER_SEEN_DELIVERY_STATE};
                break;
            case DELIVERED:
                path = new String[]{STATE, USER_DELIVERY_STATE};
                break;
            default:
                // Only SEEN and DELIVERED have paths. Any other state uses an empty path, so the
                // lookup runs at the top level of the map.
                path = new String[0];
        }
        String[] memberIds = jsonMap.getStringKeysByPath(path);
        List<MemberForMessageStateBundle> memberIdsBundle = new ArrayList<>();
        // The path is copied one slot longer, and the last slot is overwritten for each member.
        // For example, ["state", "seen_by"] becomes ["state", "seen_by", memberId] to fetch that
        // member's timestamp.
        String[] seenByDeliveredPath = Arrays.copyOf(path, path.length + 1);
        for (String memberId : memberIds) {
            seenByDeliveredPath[seenByDeliveredPath.length - 1] = memberId;
            String timeStamp = jsonMap.getStringByPath(seenByDeliveredPath);
            MemberForMessageStateBundle memberIdTime = new MemberForMessageStateBundle(memberId, timeStamp);
            memberIdsBundle.add(memberIdTime);
        }
        return memberIdsBundle;
    }

    /**
     * Decodes the second type segment into a message state. A missing segment means the message
     * was just created, and unrecognized segments give UNKNOWN.
     */
    private EMessageState getMessageState(String typeData) {
        Log.d(TAG, "getMessageState():"+ typeData);
        String state = typeData.contains(":")
                ? typeData.split(":")[1]
                : "";

        switch (state) {
            case "delivered":
                return EMessageState.DELIVERED;
            case  "seen":
                return EMessageState.SEEN;
            case "":
                return EMessageState.CREATED;
            case "delete":
                return EMessageState.DELETED;
            default:
                Log.d(TAG, "Unknown state for event state:" + state);
                return EMessageState.UNKNOWN;
        }
    }

    /**
     * Maps the first type segment to a message kind: image, text or general. Anything else gives
     * UNKNOWN.
     */
    private EMessageType getMessageType(String typeData) {
        Log.d(TAG, "getMessageType():"+typeData);
        String[] stateKey = typeData.split(":");
        switch (stateKey[0]) {
            case "image":
                return EMessageType.IMAGE;
            case "text":
                return EMessageType.TEXT;
            case "event":
                return EMessageType.GENERAL;
            default:
                Log.d(TAG, "Unknown type for message type:" + typeData);
                return EMessageType.UNKNOWN;

        }
    }


    /**
     * Passes the second type segment, for example "ringing" in "sip:ringing", to
     * ESipState.getState. It stays UNKNOWN when the type has no second segment.
     */
    private ESipState getSipState(String typeData){
        String[] parts = typeData.split(":");
        ESipState state = ESipState.UNKNOWN;
        if(parts.length > 1){
            state = ESipState.getState(parts[1]);
        }
        return state;
    }

    /**
     * Typing types have three segments, for example "text:typing:on", and the third one is
     * decoded. With fewer segments, "" is passed to ETypingState.getState.
     */
    private ETypingState getTypingState(String typeData) {
        Log.d(TAG, "getTypingState():" + typeData);
        String[] parts = typeData.split(":");
        String state = "";
        if(parts.length > 2){
            state = parts[2];
        }
        return ETypingState.getState(state);

    }

}
