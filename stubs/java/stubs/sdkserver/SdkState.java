// Stand-in for the SDK's server side: what the replacement server keeps in memory.
package stubs.sdkserver;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's server side, part 2 of 2 (with {@link SdkServer}): what the server keeps
 * in memory (users, conversations, members, events, devices, uploaded images), the rules it
 * answers by, and the JSON shapes that the SDK's deserializers read. Every method runs under the
 * object's lock. New events go to {@link Pusher}, which sends them to the members' sockets, and
 * to the push service (kept here) for the devices of members not logged in.
 */
final class SdkState {

    /** Sends an event to the logged-in sockets of the given users. */
    interface Pusher {
        void push(List<String> userIds, String type, Map<String, Object> event);

        /** Whether a socket is logged in as the user. */
        boolean online(String userId);
    }

    /** The answer that the phone network and the other members' media give to every offer. */
    static final String SDP_ANSWER = "v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 127.0.0.1\r\na=mid:0\r\na=sendrecv\r\n"
            + "a=rtpmap:111 opus/48000/2\r\n";

    /** A refused request: HTTP status, error code and description, as the server answers them. */
    static final class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }

        Map<String, Object> toJson() {
            return obj("code", code, "description", getMessage());
        }
    }

    private static final class User {
        String id;
        String name;
        String displayName;
    }

    private static final class Member {
        String id;
        String userId;
        String state;
        String invited;
        String joined;
        String left;
        /** The member (and its user) that made the last change, and the invitation's user name. */
        String initiatorMemberId;
        String initiatorUserId;
        String invitedBy;
        boolean audio;
        String clientRef;
        /** "app", or "phone" for the member that a knocking joins for a number. */
        String channelType = "app";
        String number;
        /** The member's media leg (its RTC id) and the leg's status. */
        String legId;
        String legStatus;
    }

    private static final class Conversation {
        String id;
        String name;
        String displayName;
        String created;
        String creatorId;
        final List<Member> members = new ArrayList<>();
        final List<Map<String, Object>> events = new ArrayList<>();
    }

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> devices = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** What the push service was handed for each device token: payloads with the key "nexmo". */
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    /** The caller of each prewarm leg (POST beta/legs), by RTC id. */
    private final Map<String, String> prewarmLegs = new HashMap<>();
    private final Pusher pusher;

    SdkState(Pusher pusher) {
        this.pusher = pusher;
    }

    // ---- users and tokens ----

    synchronized String addUser(String name) {
        User existing = userByName(name);
        if (existing != null) {
            return existing.id;
        }
        User user = new User();
        user.id = "USR-" + UUID.randomUUID();
        user.name = name;
        user.displayName = name;
        users.put(user.id, user);
        return user.id;
    }

    /** The user id that a token names (tokens are user names), or null for an unknown or empty one. */
    synchronized String userIdForToken(String token) {
        // Any user name passes as a token here, with no signature or expiry check, unlike the real
        // server, which takes a signed JWT.
        User user = token == null || token.isEmpty() ? null : userByName(token);
        return user == null ? null : user.id;
    }

    synchronized Map<String, Object> userJson(String userId) {
        return userJson(users.get(userId));
    }

    /** GET beta/users/{user}: by id (a user name is taken too). */
    synchronized Map<String, Object> getUser(String idOrName) throws ApiError {
        User user = users.containsKey(idOrName) ? users.get(idOrName) : userByName(idOrName);
        if (user == null) {
            throw new ApiError(404, "user:error:not-found", "User does not exist: " + idOrName);
        }
        return userJson(user);
    }

    // ---- conversations ----

    /** POST beta/conversations: {name, display_name} gives {id, href}. */
    synchronized Map<String, Object> createConversation(String callerId, Map<String, Object> body, String baseUrl) {
        Conversation conversation = new Conversation();
        conversation.id = "CON-" + UUID.randomUUID();
        conversation.name = str(body.get("name"));
        conversation.displayName = str(body.get("display_name"));
        conversation.created = now();
        conversation.creatorId = callerId;
        conversations.put(conversation.id, conversation);
        return obj("id", conversation.id, "href", baseUrl + "beta/conversations/" + conversation.id);
    }

    /** GET v0.3 and beta conversations/{cid}: the conversation with all its members. */
    synchronized Map<String, Object> getConversation(String callerId, String conversationId) throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        List<Object> members = new ArrayList<>();
        for (Member member : conversation.members) {
            members.add(memberInConversationJson(conversation, member));
        }
        Map<String, Object> json = conversationJson(conversation);
        json.put("members", members);
        return json;
    }

    /** GET beta2/users/{uid}/conversations: the conversations the user is a member of. */
    synchronized Map<String, Object> getConversationsPage(String callerId, String userId, Map<String, String> query,
                                                          String baseUrl) throws ApiError {
        if (!userId.equals(callerId)) {
            throw new ApiError(403, "user:error:forbidden", "Only the user's own conversations can be listed");
        }
        String state = query.get("state");
        List<Object> items = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            Member member = memberOfUser(conversation, userId);
            if (member != null && (state == null || state.equalsIgnoreCase(member.state))) {
                items.add(conversationJson(conversation));
            }
        }
        return page(items, "conversations", query, baseUrl + "beta2/users/" + userId + "/conversations", "state");
    }

    // ---- members ----

    /**
     * POST v0.3 conversations/{cid}/members ({user:{id,name}, state:joined|invited}) and beta
     * ({user_id, user_name, action:join|invite, media:{audio}, client_ref}): joins or invites a
     * user, sending member:joined or member:invited. Gives {id} of the member.
     */
    synchronized Map<String, Object> addMember(String callerId, String conversationId, Map<String, Object> body)
            throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        Map<String, Object> user = map(body.get("user"));
        boolean withMedia = body.containsKey("action");
        String userId = withMedia ? str(body.get("user_id")) : str(user.get("id"));
        String userName = withMedia ? str(body.get("user_name")) : str(user.get("name"));
        String action = withMedia ? str(body.get("action")) : str(body.get("state"));
        User target = userId != null ? users.get(userId) : userName != null ? userByName(userName) : null;
        if (target == null) {
            throw new ApiError(404, "user:error:not-found", "User does not exist: " + (userId != null ? userId : userName));
        }
        boolean join;
        if ("join".equals(action) || "joined".equals(action)) {
            join = true;
        } else if ("invite".equals(action) || "invited".equals(action)) {
            join = false;
        } else {
            throw new ApiError(400, "member:error:invalid-state", "Unknown member action: " + action);
        }
        Member member = memberOfUser(conversation, target.id);
        if (member == null || "LEFT".equals(member.state)) {
            member = new Member();
            member.id = "MEM-" + UUID.randomUUID();
            member.userId = target.id;
            conversation.members.add(member);
        }
        Member initiator = memberOfUser(conversation, callerId);
        String time = now();
        member.state = join ? "JOINED" : "INVITED";
        if (join) {
            member.joined = time;
        } else {
            member.invited = time;
            member.invitedBy = users.get(callerId).name;
        }
        member.initiatorMemberId = initiator != null ? initiator.id : member.id;
        member.initiatorUserId = callerId;
        if (withMedia) {
            member.audio = Boolean.TRUE.equals(map(body.get("media")).get("audio"));
            member.clientRef = str(body.get("client_ref"));
            if (join && member.audio) {
                // the media leg starts with the join; its RTC offer (createRtc) answers it
                member.legId = "RTC-" + UUID.randomUUID();
                member.legStatus = "started";
            }
        }
        addMemberEvent(conversation, member, join ? "member:joined" : "member:invited");
        return obj("id", member.id, "user_id", member.userId, "state", member.state);
    }

    /** DELETE beta conversations/{cid}/members/{mid}: the member leaves (member:left). */
    synchronized void removeMember(String callerId, String conversationId, String memberId) throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        Member member = member(conversation, memberId);
        Member initiator = memberOfUser(conversation, callerId);
        member.state = "LEFT";
        member.left = now();
        member.initiatorMemberId = initiator != null ? initiator.id : member.id;
        member.initiatorUserId = callerId;
        addMemberEvent(conversation, member, "member:left");
    }

    /** GET v0.3 conversations/{cid}/members/{mid} and members/me, in the shape MemberDeserializer reads. */
    synchronized Map<String, Object> getMember(String callerId, String conversationId, String memberId) throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        Member member;
        if ("me".equals(memberId)) {
            member = memberOfUser(conversation, callerId);
            if (member == null) {
                throw new ApiError(404, "member:error:not-found", "The user is not a member of " + conversationId);
            }
        } else {
            member = member(conversation, memberId);
        }
        User user = users.get(member.userId);
        return obj("id", member.id,
                "conversation_id", conversation.id,
                "state", member.state,
                "timestamp", memberTimestamps(member),
                "channel", channelJson(member),
                "initiator", initiatorJson(member),
                "media", mediaJson(member),
                "_embedded", obj("user", userJson(user)));
    }

    /** GET beta2 conversations/{cid}/members: member summaries, flat as MemberSummaryDeserializer reads them. */
    synchronized Map<String, Object> getMembersPage(String callerId, String conversationId, Map<String, String> query,
                                                    String baseUrl) throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        List<Object> items = new ArrayList<>();
        for (Member member : conversation.members) {
            User user = users.get(member.userId);
            items.add(obj("id", member.id, "state", member.state, "user_id", user.id, "name", user.name,
                    "display_name", user.displayName));
        }
        return page(items, "members", query, baseUrl + "beta2/conversations/" + conversationId + "/members");
    }

    // ---- events ----

    /**
     * POST beta conversations/{cid}/events ({type, from, body}): text, image, custom:*, receipts
     * (text|image:seen|delivered, recorded on the event they name) and the media events. The
     * sender must be the caller's joined member. Gives {id, href, timestamp}.
     */
    synchronized Map<String, Object> addEvent(String callerId, String conversationId, Map<String, Object> request,
                                              String baseUrl) throws ApiError {
        Conversation conversation = existing(conversationId);
        Member from = senderMember(conversation, callerId, str(request.get("from")));
        String type = str(request.get("type"));
        if (type == null) {
            throw new ApiError(400, "event:error:invalid", "An event needs a type");
        }
        Map<String, Object> body = map(request.get("body"));
        if (type.endsWith(":seen") || type.endsWith(":delivered")) {
            Map<String, Object> target = event(conversation, body.get("event_id"));
            @SuppressWarnings("unchecked")
            Map<String, Object> state = (Map<String, Object>) target.computeIfAbsent("state",
                    key -> obj("seen_by", new LinkedHashMap<>(), "delivered_to", new LinkedHashMap<>()));
            map(state.get(type.endsWith(":seen") ? "seen_by" : "delivered_to")).put(from.id, now());
        }
        Map<String, Object> event = newEvent(conversation, type, from.id, body);
        if (request.get("to") != null) {
            event.put("to", request.get("to"));
        }
        store(conversation, null, event);
        return obj("id", event.get("id"), "href", baseUrl + "beta/conversations/" + conversation.id + "/events/"
                + event.get("id"), "timestamp", event.get("timestamp"));
    }

    /** DELETE beta2 conversations/{cid}/events/{eid}?from: empties the event's body and sends event:delete. */
    synchronized void deleteEvent(String callerId, String conversationId, String eventId, String fromMemberId)
            throws ApiError {
        Conversation conversation = existing(conversationId);
        Member from = senderMember(conversation, callerId, fromMemberId);
        Map<String, Object> target = event(conversation, eventId);
        String time = now();
        target.put("body", obj("timestamp", obj("deleted", time)));
        store(conversation, null, newEvent(conversation, "event:delete", from.id, obj("event_id", target.get("id"))));
    }

    /** GET beta2 conversations/{cid}/events?start_id&end_id&page_size&order&cursor&event_type. */
    synchronized Map<String, Object> getEventsPage(String callerId, String conversationId, Map<String, String> query,
                                                   String baseUrl) throws ApiError {
        Conversation conversation = accessible(callerId, conversationId);
        int startId = query.containsKey("start_id") ? Integer.parseInt(query.get("start_id")) : Integer.MIN_VALUE;
        int endId = query.containsKey("end_id") ? Integer.parseInt(query.get("end_id")) : Integer.MAX_VALUE;
        String eventType = query.get("event_type");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> event : conversation.events) {
            int id = (Integer) event.get("id");
            if (id >= startId && id <= endId && (eventType == null || eventType.equals(event.get("type")))) {
                items.add(event);
            }
        }
        Map<String, Object> page = page(items, "events", query,
                baseUrl + "beta2/conversations/" + conversationId + "/events", "start_id", "end_id", "event_type");
        if (eventType != null) {
            page.put("event_type", eventType);
        }
        return page;
    }

    /**
     * A typing indication ({cid, from} and type text:typing:on|off) from a logged-in user: sent to
     * the members as it is, and not stored. Dropped when the sender is not the user's joined member.
     */
    synchronized void typing(String userId, String type, Map<String, Object> request) {
        try {
            Conversation conversation = existing(str(request.get("cid")));
            Member from = senderMember(conversation, userId, str(request.get("from")));
            Map<String, Object> event = obj("cid", conversation.id, "type", type, "from", from.id,
                    "timestamp", now(), "body", map(request.get("body")),
                    "_embedded", obj("from_user", userJson(users.get(userId))));
            pusher.push(recipients(conversation, null), type, event);
        } catch (ApiError refused) {
            // not sent
        }
    }

    // ---- devices and images ----

    /** PUT beta/devices/{id}: {device_token, device_type} for push, kept for the caller. */
    synchronized void putDevice(String callerId, String deviceId, Map<String, Object> body) {
        devices.put(deviceId, obj("user_id", callerId, "device_token", body.get("device_token"),
                "device_type", body.get("device_type")));
    }

    synchronized void deleteDevice(String callerId, String deviceId) throws ApiError {
        Map<String, Object> device = devices.get(deviceId);
        if (device == null || !callerId.equals(device.get("user_id"))) {
            throw new ApiError(404, "device:error:not-found", "Device does not exist: " + deviceId);
        }
        devices.remove(deviceId);
    }

    /** POST v1/image/: keeps the file and answers its representations (all three the same file). */
    synchronized Map<String, Object> addImage(byte[] file, String baseUrl) {
        String id = UUID.randomUUID().toString();
        images.put(id, file);
        String url = baseUrl + "v1/image/" + id;
        Map<String, Object> json = obj("id", id);
        for (String size : new String[] {"original", "medium", "thumbnail"}) {
            // the SDK reads the type as its NexmoImageRepresentation.TYPE constant's name
            json.put(size, obj("id", id, "url", url, "type", size.toUpperCase(), "size", file.length));
        }
        return json;
    }

    synchronized byte[] getImage(String id) throws ApiError {
        byte[] file = images.get(id);
        if (file == null) {
            throw new ApiError(404, "image:error:not-found", "Image does not exist: " + id);
        }
        return file;
    }

    /** What the push service was handed for the device token since the last call. */
    synchronized List<Map<String, String>> takePushes(String deviceToken) {
        List<Map<String, String>> taken = pushes.remove(deviceToken);
        return taken == null ? new ArrayList<>() : taken;
    }

    synchronized void deleteImage(String id) throws ApiError {
        if (images.remove(id) == null) {
            throw new ApiError(404, "image:error:not-found", "Image does not exist: " + id);
        }
    }

    // ---- media: RTC legs, prewarm legs, knocking ----

    /**
     * POST beta conversations/{cid}/rtc ({originating_session, from, body:{offer}}): the sender's
     * media leg (the one its join with media started, or a new one), answered at once (leg:status:update answered). Gives {rtc_id}; SdkServer sends the
     * answer to the originating session as rtc:answer.
     */
    synchronized Map<String, Object> createRtc(String callerId, String conversationId, Map<String, Object> request)
            throws ApiError {
        Conversation conversation = existing(conversationId);
        Member from = senderMember(conversation, callerId, str(request.get("from")));
        String rtcId = from.legId != null ? from.legId : "RTC-" + UUID.randomUUID();
        setLeg(conversation, from, rtcId, "answered");
        return obj("rtc_id", rtcId);
    }

    /** DELETE beta conversations/{cid}/rtc/{rtc_id}?from: the caller's member's leg ends (leg:status:update completed). */
    synchronized void terminateRtc(String callerId, String conversationId, String rtcId, String fromMemberId)
            throws ApiError {
        Conversation conversation = existing(conversationId);
        for (Member member : conversation.members) {
            if (member.id.equals(fromMemberId) && member.userId.equals(callerId) && rtcId.equals(member.legId)) {
                setLeg(conversation, member, rtcId, "completed");
                return;
            }
        }
        throw new ApiError(404, "rtc:error:not-found", "No RTC leg " + rtcId + " of member " + fromMemberId);
    }

    /** POST beta/legs ({originating_session, body:{offer}}): a media leg before any call, answered at once. Gives {rtc_id, sdp}. */
    synchronized Map<String, Object> createPrewarmLeg(String callerId) {
        String rtcId = "RTC-" + UUID.randomUUID();
        prewarmLegs.put(rtcId, callerId);
        return obj("rtc_id", rtcId, "sdp", SDP_ANSWER);
    }

    /**
     * POST beta/knocking ({client_ref, channel:{id: prewarm RTC id, from:{user}, to:{number}}}): the
     * server plays the phone network. A call conversation starts where the caller's member joins on
     * the prewarm leg (member:joined with the client_ref), and a phone member for the number (a
     * user named by the number) is invited, rings and answers. Gives {id, channel, timestamp}.
     */
    synchronized Map<String, Object> knock(String callerId, Map<String, Object> request) throws ApiError {
        Map<String, Object> channel = map(request.get("channel"));
        String rtcId = str(channel.get("id"));
        String number = str(map(channel.get("to")).get("number"));
        if (rtcId == null || !callerId.equals(prewarmLegs.get(rtcId)) || number == null) {
            throw new ApiError(400, "knocking:error:invalid", "A knocking needs the caller's prewarm leg and a number");
        }
        Conversation conversation = new Conversation();
        conversation.id = "CON-" + UUID.randomUUID();
        conversation.name = "KNOCKING_" + UUID.randomUUID();
        conversation.created = now();
        conversation.creatorId = callerId;
        conversations.put(conversation.id, conversation);
        Member caller = new Member();
        caller.id = "MEM-" + UUID.randomUUID();
        caller.userId = callerId;
        caller.state = "JOINED";
        caller.joined = now();
        caller.initiatorMemberId = caller.id;
        caller.initiatorUserId = callerId;
        caller.audio = true;
        caller.clientRef = str(request.get("client_ref"));
        caller.legId = rtcId;
        caller.legStatus = "answered";
        conversation.members.add(caller);
        addMemberEvent(conversation, caller, "member:joined");
        Member phone = new Member();
        phone.id = "MEM-" + UUID.randomUUID();
        phone.userId = addUser(number);
        phone.channelType = "phone";
        phone.number = number;
        phone.state = "INVITED";
        phone.invited = now();
        phone.invitedBy = users.get(callerId).name;
        phone.initiatorMemberId = caller.id;
        phone.initiatorUserId = callerId;
        phone.audio = true;
        conversation.members.add(phone);
        addMemberEvent(conversation, phone, "member:invited");
        setLeg(conversation, phone, "RTC-" + UUID.randomUUID(), "ringing");
        phone.state = "JOINED";
        phone.joined = now();
        addMemberEvent(conversation, phone, "member:joined");
        setLeg(conversation, phone, phone.legId, "answered");
        return obj("id", "KNK-" + UUID.randomUUID(),
                "channel", obj("from", obj("type", "app", "user", users.get(callerId).name),
                        "to", obj("type", "phone", "number", number)),
                "timestamp", obj("created", conversation.created));
    }

    /**
     * An in-app call that a user places from a device of its own: a CALL_ conversation that the
     * caller joins with media and the callee is invited to with media. Gives the conversation id.
     */
    synchronized String callFrom(String callerName, String calleeName) throws ApiError {
        String callerId = userIdForToken(callerName);
        String conversationId = (String) createConversation(callerId,
                obj("display_name", "CALL_" + UUID.randomUUID()), "").get("id");
        addMember(callerId, conversationId, obj("user_name", callerName, "action", "join", "media", obj("audio", true)));
        addMember(callerId, conversationId, obj("user_name", calleeName, "action", "invite", "media", obj("audio", true)));
        return conversationId;
    }

    /**
     * The push message for the callee's invitation to a call that callFrom placed (the
     * conversation's latest event), as the push service gets it for the callee's devices.
     */
    synchronized Map<String, String> callPush(String conversationId, String calleeName) {
        Conversation conversation = conversations.get(conversationId);
        Map<String, Object> invitation = conversation.events.get(conversation.events.size() - 1);
        return pushMessage(conversation, userIdForToken(calleeName), "member:invited", invitation);
    }

    /** Sets the member's media leg and tells the members (leg:status:update). */
    private void setLeg(Conversation conversation, Member member, String legId, String status) {
        member.legId = legId;
        member.legStatus = status;
        Map<String, Object> event = newEvent(conversation, "leg:status:update", member.id, obj("leg_id", legId,
                "statusHistory", List.of(obj("conversation_id", conversation.id, "member_id", member.id, "status", status))));
        // a member that has just left still hears of its leg's end
        store(conversation, member, event);
    }

    // ---- rules ----

    private Conversation existing(String conversationId) throws ApiError {
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            throw notFound(conversationId);
        }
        return conversation;
    }

    /** The conversation, if the caller created it or is (or was) a member. */
    private Conversation accessible(String callerId, String conversationId) throws ApiError {
        Conversation conversation = existing(conversationId);
        if (!callerId.equals(conversation.creatorId) && memberOfUser(conversation, callerId) == null) {
            throw new ApiError(403, "conversation:error:forbidden", "The user is not in conversation " + conversationId);
        }
        return conversation;
    }

    /** The member an event is sent from: it must be the caller's, and joined. */
    private Member senderMember(Conversation conversation, String callerId, String memberId) throws ApiError {
        for (Member member : conversation.members) {
            if (member.id.equals(memberId) && member.userId.equals(callerId) && "JOINED".equals(member.state)) {
                return member;
            }
        }
        throw new ApiError(403, "conversation:error:forbidden",
                "The user is not a joined member " + memberId + " of conversation " + conversation.id);
    }

    private static ApiError notFound(String conversationId) {
        return new ApiError(404, "conversation:error:not-found", "Conversation does not exist: " + conversationId);
    }

    private Member member(Conversation conversation, String memberId) throws ApiError {
        for (Member member : conversation.members) {
            if (member.id.equals(memberId)) {
                return member;
            }
        }
        throw new ApiError(404, "member:error:not-found", "Member does not exist: " + memberId);
    }

    /** The user's latest member in the conversation, or null. */
    private Member memberOfUser(Conversation conversation, String userId) {
        Member found = null;
        for (Member member : conversation.members) {
            if (member.userId.equals(userId)) {
                found = member;
            }
        }
        return found;
    }

    private Map<String, Object> event(Conversation conversation, Object eventId) throws ApiError {
        for (Map<String, Object> event : conversation.events) {
            if (String.valueOf(event.get("id")).equals(String.valueOf(eventId))) {
                return event;
            }
        }
        throw new ApiError(404, "event:error:not-found", "Event does not exist: " + eventId);
    }

    private User userByName(String name) {
        for (User user : users.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** The users whose sockets get the conversation's events: joined and invited members, and the subject. */
    private List<String> recipients(Conversation conversation, Member subject) {
        List<String> userIds = new ArrayList<>();
        for (Member member : conversation.members) {
            if ((!"LEFT".equals(member.state) || member == subject) && !userIds.contains(member.userId)) {
                userIds.add(member.userId);
            }
        }
        return userIds;
    }

    // ---- events and their shapes ----

    private Map<String, Object> newEvent(Conversation conversation, String type, String from, Map<String, Object> body) {
        String fromUser = null;
        for (Member member : conversation.members) {
            if (member.id.equals(from)) {
                fromUser = member.userId;
            }
        }
        return obj("id", conversation.events.size() + 1,
                "cid", conversation.id,
                "type", type,
                "from", from,
                "timestamp", now(),
                "body", body,
                "_embedded", obj("from_user", userJson(users.get(fromUser))));
    }

    /** Keeps the event and delivers it to the recipients (the subject: a member that may have just left, or null). */
    private void store(Conversation conversation, Member subject, Map<String, Object> event) {
        conversation.events.add(event);
        deliver(conversation, recipients(conversation, subject), (String) event.get("type"), event);
    }

    /**
     * Sends the event to the users' sockets; for those not logged in, the kinds of event that the
     * SDK takes from a push (text, image, member:invited, custom:*) go to the push service for each
     * of the user's devices, as {nexmo: the event with event_type and push_info}.
     */
    private void deliver(Conversation conversation, List<String> userIds, String type, Map<String, Object> event) {
        pusher.push(userIds, type, event);
        if (!type.equals("text") && !type.equals("image") && !type.equals("member:invited") && !type.startsWith("custom:")) {
            return;
        }
        for (String userId : userIds) {
            for (Map<String, Object> device : devices.values()) {
                if (userId.equals(device.get("user_id")) && !pusher.online(userId)) {
                    pushes.computeIfAbsent((String) device.get("device_token"), token -> new ArrayList<>())
                            .add(pushMessage(conversation, userId, type, event));
                }
            }
        }
    }

    /** The push message for the event to the user: {nexmo: the event with event_type and push_info}. */
    private Map<String, String> pushMessage(Conversation conversation, String userId, String type,
                                            Map<String, Object> event) {
        Map<String, Object> payload = new LinkedHashMap<>(event);
        Map<String, Object> fromUser = map(map(event.get("_embedded")).get("from_user"));
        payload.put("event_type", type);
        payload.put("push_info", obj(
                "conversation", obj("name", conversation.name, "display_name", conversation.displayName),
                "from_user", obj("user_id", fromUser.get("id"), "name", fromUser.get("name")),
                "to_user", obj("user_id", userId, "name", users.get(userId).name)));
        try {
            return Map.of("nexmo", JSON.writeValueAsString(payload));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** member:joined|invited|left: from is the member, its user and state are in the body. */
    private void addMemberEvent(Conversation conversation, Member member, String type) {
        User user = users.get(member.userId);
        Map<String, Object> body = obj("user", obj("id", user.id, "user_id", user.id, "name", user.name,
                        "display_name", user.displayName),
                "member_id", member.id,
                "channel", channelJson(member),
                "media", mediaJson(member),
                "timestamp", memberTimestamps(member),
                "initiator", initiatorJson(member),
                "invited_by", "member:invited".equals(type) ? member.invitedBy : null);
        Map<String, Object> event = newEvent(conversation, type, member.id, body);
        event.put("client_ref", member.clientRef);
        event.put("invited_by", body.get("invited_by"));
        event.values().removeIf(value -> value == null);
        store(conversation, member, event);
    }

    /** A conversation as Gson reads it into the SDK's Conversation (without members). */
    private Map<String, Object> conversationJson(Conversation conversation) {
        return obj("id", conversation.id,
                "name", conversation.name,
                "display_name", conversation.displayName,
                "timestamp", obj("created", conversation.created),
                "sequence_number", conversation.events.size());
    }

    /** A member as Gson reads it into the SDK's Member in a conversation's member list. */
    private Map<String, Object> memberInConversationJson(Conversation conversation, Member member) {
        User user = users.get(member.userId);
        return obj("member_id", member.id,
                "user_id", user.id,
                "name", user.name,
                "display_name", user.displayName,
                "state", member.state,
                "cid", conversation.id,
                "timestamp", memberTimestamps(member),
                "channel", channelJson(member),
                "media", mediaJson(member),
                "initiator", initiatorJson(member));
    }

    private static Map<String, Object> memberTimestamps(Member member) {
        return obj("invited", member.invited, "joined", member.joined, "left", member.left);
    }

    private static Map<String, Object> channelJson(Member member) {
        List<Object> legs = new ArrayList<>();
        if (member.legId != null) {
            legs.add(obj("leg_id", member.legId, "status", member.legStatus));
        }
        return obj("type", member.channelType,
                "to", member.number == null ? null : obj("type", "phone", "number", member.number),
                "legs", legs);
    }

    private static Map<String, Object> mediaJson(Member member) {
        return obj("audio_settings", obj("enabled", member.audio, "muted", false, "earmuffed", false));
    }

    private static Map<String, Object> initiatorJson(Member member) {
        String key = member.state.toLowerCase();
        return obj(key, obj("isSystem", false, "user_id", member.initiatorUserId, "member_id", member.initiatorMemberId));
    }

    private static Map<String, Object> userJson(User user) {
        return user == null ? null : obj("id", user.id, "name", user.name, "display_name", user.displayName);
    }

    /**
     * One page of items: {page_size, cursor, _embedded:{data:{key:[...]}}, _links:{self, next, prev}}.
     * The cursor is the offset of the page's first item in the ordered list; the links repeat
     * the page size, order and the named filters.
     */
    private static Map<String, Object> page(List<Object> items, String key, Map<String, String> query, String url,
                                            String... filters) {
        int pageSize = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : 10;
        String order = "desc".equals(query.get("order")) ? "desc" : "asc";
        List<Object> ordered = new ArrayList<>(items);
        if ("desc".equals(order)) {
            Collections.reverse(ordered);
        }
        int offset = query.containsKey("cursor") ? Integer.parseInt(query.get("cursor")) : 0;
        int end = Math.min(ordered.size(), offset + pageSize);
        StringBuilder link = new StringBuilder(url).append("?page_size=").append(pageSize).append("&order=").append(order);
        for (String filter : filters) {
            if (query.get(filter) != null) {
                link.append('&').append(filter).append('=').append(query.get(filter));
            }
        }
        Map<String, Object> links = obj("self", obj("href", link + "&cursor=" + offset));
        if (end < ordered.size()) {
            links.put("next", obj("href", link + "&cursor=" + end));
        }
        if (offset > 0) {
            links.put("prev", obj("href", link + "&cursor=" + Math.max(0, offset - pageSize)));
        }
        return obj("page_size", pageSize,
                "cursor", String.valueOf(offset),
                "_embedded", obj("data", obj(key, new ArrayList<>(ordered.subList(Math.min(offset, end), end)))),
                "_links", links);
    }

    // ---- JSON helpers ----

    /** A JSON object from key, value pairs; null values are left out (the SDK reads a JSON null as "null"). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    static String str(Object value) {
        return value == null ? null : value.toString();
    }

    private static String now() {
        return Instant.now().toString();
    }
}
