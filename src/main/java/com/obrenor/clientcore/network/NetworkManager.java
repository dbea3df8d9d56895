/*
 * Turns each client call into a request object and routes it to one of two transports. An HTTP
 * manager handles request-and-response work on conversations, members, events, images, push
 * registration and media legs. A socket manager carries login, logout, token updates, typing
 * indications and live event subscriptions. Most methods first check their string ids with
 * TextUtils.isEmpty; on failure they send nothing and report a string resource to the callback
 * through ErrorBank. The session id is the only state kept here: setSessionId stores it and hands
 * it to the HTTP manager, the RTC calls read it, and clearData drops it. Register methods add
 * event processors, often one per state, and the matching unregister methods remove them by names
 * derived from enums, event classes or a literal.
 */
package com.obrenor.clientcore.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrenor.client.NexmoPageOrder;
import com.obrenor.client.R;
import com.obrenor.clientcore.ErrorBank;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.event_processor.CustomEventProcessor;
import com.obrenor.clientcore.event_processor.DTMFEventProcessor;
import com.obrenor.clientcore.event_processor.DeleteEventProcessor;
import com.obrenor.clientcore.event_processor.ImageMessageEventProcessor;
import com.obrenor.clientcore.event_processor.LegStatusEventProcessor;
import com.obrenor.clientcore.event_processor.MediaEarmuffEventProcessor;
import com.obrenor.clientcore.event_processor.MediaEventProcessor;
import com.obrenor.clientcore.event_processor.MediaSuspendEventProcessor;
import com.obrenor.clientcore.event_processor.MemberEventProcessor;
import com.obrenor.clientcore.event_processor.RtcEventProcessor;
import com.obrenor.clientcore.event_processor.SipEventProcessor;
import com.obrenor.clientcore.event_processor.TextMessageEventProcessor;
import com.obrenor.clientcore.event_processor.TypingEventProcessor;
import com.obrenor.clientcore.media.IRtcNetwork;
import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.KnockingCreateResponse;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.PageResponseDeserializer;
import com.obrenor.clientcore.model.PrewarmLegResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.conversation.ConversationDeserializer;
import com.obrenor.clientcore.model.enums.EConnectionRequest;
import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.clientcore.model.enums.EMemberAction;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.enums.EMessageMarkers;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.enums.ERTCState;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.EventDeserializer;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.Rtc;
import com.obrenor.clientcore.model.events.RtcEvent;
import com.obrenor.clientcore.model.events.SipEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.model.member.MemberDeserializer;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.clientcore.model.member.MemberSummaryDeserializer;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.network.http.HttpManager;
import com.obrenor.clientcore.network.http.IHttpManager;
import com.obrenor.clientcore.network.http.http_request.AddUserRequest;
import com.obrenor.clientcore.network.http.http_request.AddUserWithMediaRequest;
import com.obrenor.clientcore.network.http.http_request.CreateConversationRequest;
import com.obrenor.clientcore.network.http.http_request.DeleteEventRequest;
import com.obrenor.clientcore.network.http.http_request.DisablePushNotificationsRequest;
import com.obrenor.clientcore.network.http.http_request.EnablePushNotificationsRequest;
import com.obrenor.clientcore.network.http.http_request.GetConversationInfoRequest;
import com.obrenor.clientcore.network.http.http_request.GetConversationInfoWithAllMembersRequest;
import com.obrenor.clientcore.network.http.http_request.GetConversationMemberRequest;
import com.obrenor.clientcore.network.http.http_request.GetConversationMyMemberRequest;
import com.obrenor.clientcore.network.http.http_request.GetConversationsPageRequest;
import com.obrenor.clientcore.network.http.http_request.GetEventsPageRequest;
import com.obrenor.clientcore.network.http.http_request.GetMembersPageRequest;
import com.obrenor.clientcore.network.http.http_request.GetUserRequest;
import com.obrenor.clientcore.network.http.http_request.ImageDeleteRequest;
import com.obrenor.clientcore.network.http.http_request.ImageUploadRequest;
import com.obrenor.clientcore.network.http.http_request.KnockingNewRequest;
import com.obrenor.clientcore.network.http.http_request.PrewarmLegRequest;
import com.obrenor.clientcore.network.http.http_request.ReferenceEventRequest;
import com.obrenor.clientcore.network.http.http_request.RemoveMemberRequest;
import com.obrenor.clientcore.network.http.http_request.RtcAnswerRequest;
import com.obrenor.clientcore.network.http.http_request.RtcCreateRequest;
import com.obrenor.clientcore.network.http.http_request.RtcEarmuffRequest;
import com.obrenor.clientcore.network.http.http_request.RtcMuteRequest;
import com.obrenor.clientcore.network.http.http_request.RtcOfferRequest;
import com.obrenor.clientcore.network.http.http_request.RtcTerminateRequest;
import com.obrenor.clientcore.network.http.http_request.SendCustomEventRequest;
import com.obrenor.clientcore.network.http.http_request.SendDTMFRequest;
import com.obrenor.clientcore.network.http.http_request.SendImageMessageRequest;
import com.obrenor.clientcore.network.http.http_request.SendTextMessageRequest;
import com.obrenor.clientcore.network.socket.ISocketManager;
import com.obrenor.clientcore.network.socket.SocketManager;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.network_listener.INetworkListener;
import com.obrenor.clientcore.network.socket.socket_request.LoginRequest;
import com.obrenor.clientcore.network.socket.socket_request.LogoutRequest;
import com.obrenor.clientcore.network.socket.socket_request.ResponseHandler;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.GeneralRequest;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.TypingIndicationRequest;
import com.obrenor.clientcore.network.socket.socket_request.UpdateTokenRequest;
import com.obrenor.clientcore.utils.DeviceProperties;
import com.obrenor.utils.logger.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * This class will be in charge of all the network communication.
 * Will receive & notify Network objects.
 */
public class NetworkManager implements IRtcNetwork {
    /**
     * Logging tag. getName gives the fully qualified class name, so every log line here carries
     * the package as well as the class.
     */
    private static final String TAG = NetworkManager.class.getName();

    /**
     * Session id for the current connection, null until setSessionId runs and set back to null by
     * clearData. rtcCreate refuses to send while it is empty. createPrewarmLeg and rtcTerminate
     * read it at call time and pass it into their requests as it stands, null included.
     */
    private String sessionId;

    //////////////////////////////
    /// Members
    //////////////////////////////

    final private ISocketManager socketManager;

    /**
     * The HTTP side, used by every request-and-response call in this class. It also holds the auth
     * token, REST host, session id and user agent pushed in through login, setToken and
     * setSessionId. The socketManager field beside it carries login, logout, token updates, typing
     * indications and every event processor.
     */
    final private IHttpManager httpManager;

    //////////////////////////////
    /// C'tor
    //////////////////////////////

    /**
     * Constructor - will create a {@link IHttpManager} and {@link ISocketManager} objects
     */
    public NetworkManager() {
        // Delegates to the private constructor with a new concrete socket manager and HTTP
        // manager, so each NetworkManager built this way gets its own fresh pair.
        this(new SocketManager(),
                new HttpManager());

        // This runs after the delegated constructor returns, so the private constructor's log
        // line, which names both managers, appears first.
        Log.d(TAG, "NetworkManager:NetworkManager() ");
    }

    /**
     * Private C'tor.
     *
     * @param socketManager {@link ISocketManager} object to be ues
     * @param httpManager   {@link IHttpManager}   object to be ues
     */
    private NetworkManager(ISocketManager socketManager,
                           IHttpManager httpManager) {

        Log.d(TAG, "NetworkManager:NetworkManager() with socketManager: " + socketManager + " httpManager: " + httpManager);
        // Both fields are final and assigned only here, so the managers cannot be swapped after
        // construction. clearData resets what they hold rather than replacing them.
        this.socketManager = socketManager;
        this.httpManager = httpManager;
    }

    /**
     * The method returns whatever String the HTTP manager's sendRequest returns, or null when
     * either id is empty. Callers must treat null as a rejected call. In that case the callback
     * has already been passed to ErrorBank.showError along with the error string resource.
     */
    public String addUserToConversationById(Context context, String conversationId, String userId, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:addUserToConversationById() with conversationId: " + conversationId + " userId: " + userId);

        // TextUtils.isEmpty treats null and "" alike. For example, userId null or "" takes the
        // error branch, and no request object is built.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userId)) {
            // The user is identified by id: the userId slot is filled, the username slot is null,
            // and the action is JOIN. The username variant below fills the other slot instead.
            AddUserRequest addUserRequest = new AddUserRequest(conversationId, userId, null, EMemberAction.JOIN, callback);
            // The third and fourth arguments are null. Every sendRequest call in this class passes
            // null as the third. The fourth is a Gson only where a response needs custom parsing,
            // as in the member and page getters. Whatever String the HTTP manager returns is
            // handed straight back.
            return this.httpManager.sendRequest(context, addUserRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:addUserToConversationById() the conversationId and userId shouldn't be an empty string.");
            // The context goes in as both the first and the third argument, together with the
            // error resource and the callback. This path sends nothing over the network.
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
            return null;
        }
    }

    /**
     * Same contract as addUserToConversationById, except the user is named by username. The
     * request gets a null userId and the username. The method returns the HTTP manager's String,
     * or null after add_user_to_conv_validation_error has been reported.
     */
    public String addUserToConversationByUsername(Context context, String conversationId, String username, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:addUserToConversationByUsername() with conversationId: " + conversationId + "username: " + username);

        // Both the conversation id and the username must be non-empty. An empty username does not
        // fall back to any id.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(username)) {
            AddUserRequest addUserRequest = new AddUserRequest(conversationId, null, username, EMemberAction.JOIN, callback);
            // The return value passes through unchanged. It is null only on the validation path
            // below.
            return this.httpManager.sendRequest(context, addUserRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:addUserToConversationByUsername() the conversationId and username shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
            return null;
        }
    }

    /**
     * Joins a user by id with media, as an AddUserWithMediaRequest with action JOIN. It returns
     * the HTTP manager's String, or null after the validation error has gone to the callback. The
     * user is identified by id, so the username slot is null.
     */
    public String addUserToConversationWithMediaById(Context context, String conversationId, String userId, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:addUserToConversationWithMediaByUsername() with conversationId: " + conversationId + "userId: " + userId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userId)) {
            // The two booleans after the action are passed as false, false on every add with media
            // in this class.
            AddUserWithMediaRequest addUserWithMediaRequest = new AddUserWithMediaRequest(conversationId, userId, null, EMemberAction.JOIN, false, false, callback);
            // The returned String comes from the HTTP manager as is. Callers get null only from
            // the branch below.
            return this.httpManager.sendRequest(context, addUserWithMediaRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:addUserToConversationById() the conversationId and userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
            return null;
        }
    }

    /**
     * Username form of the join-with-media call. The userId slot is null and the username is
     * filled. As with the id form, the mute and earmuff flags are fixed to false and the result is
     * returned.
     */
    public String addUserToConversationWithMediaByUsername(Context context, String conversationId, String username, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:addUserToConversationWithMediaByUsername() with conversationId: " + conversationId + "username: " + username);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(username)) {
            AddUserWithMediaRequest addUserWithMediaRequest = new AddUserWithMediaRequest(conversationId, null, username, EMemberAction.JOIN, false, false, callback);
            // Returns the HTTP manager's String unchanged. Null is returned only after a
            // validation failure.
            return this.httpManager.sendRequest(context, addUserWithMediaRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:addUserToConversationWithMedia() the conversationId and username shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
            return null;
        }
    }

    /**
     * Resets both managers and forgets the session id. After this, getSessionId returns null, and
     * rtcCreate fails validation until setSessionId runs again. What each manager clears is
     * decided by its own clearData.
     */
    public void clearData() {
        Log.d(TAG, "NetworkManager:clearData() ");
        this.socketManager.clearData();
        this.httpManager.clearData();
        // This is cleared here, but the copy handed to the HTTP manager in setSessionId is left to
        // the HTTP manager's own clearData.
        this.sessionId = null;
    }

    /**
     * Registers the callback for the CONNECTED state before the connection starts. Because of this
     * order, a state change raised during connect still finds the listener in place. The
     * EConnectionRequest result comes straight from the socket manager.
     */
    public EConnectionRequest connect(Context context, String socketUrl, String authToken, ICoreAPIActionListener<ENetworkState> callback) {
        Log.d(TAG, "NetworkManager:connect() ");
        // The listener is keyed by the state it waits for. disconnect uses the same call with
        // DISCONNECTED, so the two callbacks are held separately.
        this.socketManager.addConnectionListener(ENetworkState.CONNECTED, callback);
        return this.socketManager.connect(context, socketUrl, authToken);
    }

    /**
     * Nothing is validated here. The name and display name go into the request as given, even null
     * or empty. The HTTP manager's return value is discarded, unlike in the add-user methods.
     */
    public void createConversation(Context context, String conversationName, String conversationDisplayName, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:createConversation() with conversationName: " + conversationName + " conversationDisplayName: " + conversationDisplayName);

        CreateConversationRequest createConversationRequest = new CreateConversationRequest(conversationName, conversationDisplayName, callback);
        this.httpManager.sendRequest(context, createConversationRequest, null, null);
    }

    /**
     * Implements IRtcNetwork. Only the SDP is validated; the SDP type is passed unchecked. The
     * sessionId field is read at call time, so a call made before setSessionId, or after
     * clearData, builds the request with a null session id.
     */
    @Override
    public void createPrewarmLeg(Context context, String sdp, ESdpType sdpType, ICoreAPIActionListener<PrewarmLegResponse> callback) {
        Log.d(TAG, "NetworkManager:createPrewarmLeg() with sdp: " + sdp + " sdpType:" + sdpType);

        if (!TextUtils.isEmpty(sdp)) {
            PrewarmLegRequest prewarmLegRequest = new PrewarmLegRequest(sessionId, sdp, sdpType, callback);
            this.httpManager.sendRequest(context, prewarmLegRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:createPrewarmLeg() the sdp shouldn't be an empty string.");
            // An empty SDP reports create_pre_warm_leg_validation_error and sends no request.
            ErrorBank.showError(context, R.string.create_pre_warm_leg_validation_error, context, callback);
        }
    }

    /**
     * All three ids must be non-empty. A single missing one, for example memberId null, reports
     * delete_event_validation_error to the callback and sends nothing.
     */
    public void deleteEvent(Context context, String eventId, String conversationId, String memberId, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "CoreConversationClient:deleteEvent() with eventId: " + eventId + " conversationId: " + conversationId + " memberId: " + memberId);

        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            // The argument order is eventId, conversationId, memberId, the same as this method's
            // parameters.
            DeleteEventRequest deleteEventRequest = new DeleteEventRequest(eventId, conversationId, memberId, callback);
            this.httpManager.sendRequest(context, deleteEventRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:deleteEvent() the eventId, conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.delete_event_validation_error, context, callback);
        }
    }

    /**
     * Deletes an uploaded image by its url. Only emptiness is checked, not the form of the url.
     */
    public void deleteImage(Context context, String url, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:deleteImage() url: " + url);

        if (!TextUtils.isEmpty(url)) {
            ImageDeleteRequest imageDeleteRequest = new ImageDeleteRequest(url, callback);
            this.httpManager.sendRequest(context, imageDeleteRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:deleteImage() url shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.delete_image_validation_error, context, callback);
        }
    }

    /**
     * There is nothing to validate. The Context goes both into the request and to the HTTP
     * manager, as in enablePushNotifications, and the result reaches the callback.
     */
    public void disablePushNotifications(Context context, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:disablePushNotifications()");

        DisablePushNotificationsRequest disablePushNotificationsRequest = new DisablePushNotificationsRequest(context, callback);
        this.httpManager.sendRequest(context, disablePushNotificationsRequest, null, null);
    }

    /**
     * Registers the callback for DISCONNECTED before calling shutdown, so the listener is in place
     * when the state changes. Unlike clearData, this keeps the session id and leaves the HTTP
     * manager untouched.
     */
    public void disconnect(ICoreAPIActionListener<ENetworkState> callback) {
        Log.d(TAG, "NetworkManager:disconnect() ");
        this.socketManager.addConnectionListener(ENetworkState.DISCONNECTED, callback);
        this.socketManager.shutdown();
    }

    /**
     * The device token must be non-empty. An empty token reports enable_push_token_error and
     * registers nothing.
     */
    public void enablePushNotifications(Context context, String deviceToken, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:enablePushNotifications() with deviceToken: " + deviceToken);

        if (!TextUtils.isEmpty(deviceToken)) {
            // The request receives the token and the Context in that order. Here the Context is
            // also passed on separately to the HTTP manager.
            EnablePushNotificationsRequest enablePushNotificationsRequest = new EnablePushNotificationsRequest(deviceToken, context, callback);
            this.httpManager.sendRequest(context, enablePushNotificationsRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:enablePushNotifications() deviceToken shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.enable_push_token_error, context, callback);
        }
    }

    /**
     * Fetches one conversation by id. The response is parsed with the HTTP manager's default
     * handling, since no Gson is passed, unlike getConversationMember and the page getters.
     */
    public void getConversationInfo(Context context, String conversationId, ICoreAPIActionListener<Conversation> callback) {
        Log.d(TAG, "NetworkManager:getConversationInfo() with conversationId: " + conversationId);

        if (!TextUtils.isEmpty(conversationId)) {
            GetConversationInfoRequest getConversationInfoRequest = new GetConversationInfoRequest(conversationId, callback);
            this.httpManager.sendRequest(context, getConversationInfoRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:getConversationInfo() conversationId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_conv_info_validation_error, context, callback);
        }
    }

    /**
     * Same validation and error resource as getConversationInfo, but it builds the request type
     * that asks for all members. The response also uses default parsing.
     */
    public void getConversationInfoWithAllMembers(Context context, String conversationId, ICoreAPIActionListener<Conversation> callback) {
        Log.d(TAG, "NetworkManager:getConversationInfoWithAllMembers() with conversationId: " + conversationId);

        if (!TextUtils.isEmpty(conversationId)) {
            GetConversationInfoWithAllMembersRequest getConversationInfoWithAllMembersRequest = new GetConversationInfoWithAllMembersRequest(conversationId, callback);
            this.httpManager.sendRequest(context, getConversationInfoWithAllMembersRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:getConversationInfoWithAllMembers() conversationId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_conv_info_validation_error, context, callback);
        }
    }

    /**
     * Both the conversation id and the member id are required. The result reaches the callback as
     * a Member parsed by MemberDeserializer.
     */
    public void getConversationMember(Context context, String conversationId, String memberId, ICoreAPIActionListener<Member> callback) {
        Log.d(TAG, "NetworkManager:getConversationMember() with conversationId: " + conversationId);
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            GetConversationMemberRequest getConversationMemberRequest = new GetConversationMemberRequest(conversationId, memberId, callback);

            // A new Gson is built on every call, with MemberDeserializer registered for Member.
            // Gson then hands Member values to that deserializer instead of using its reflective
            // default.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Member.class, new MemberDeserializer());

            Gson gson = gsonBuilder.create();
            // The custom Gson goes in as the fourth argument. Requests that need no special
            // parsing pass null here.
            this.httpManager.sendRequest(context, getConversationMemberRequest, null, gson);
        } else {
            Log.w(TAG, "NetworkManager:getConversationMember() the conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_conv_member_info_validation_error, context, callback);
        }
    }

    /**
     * Takes only a conversation id, with no member id. The response goes through the same
     * MemberDeserializer setup as getConversationMember, and the error resource is
     * get_conv_my_member_info_validation_error.
     */
    public void getConversationMyMember(Context context, String conversationId, ICoreAPIActionListener<Member> callback) {
        Log.d(TAG, "NetworkManager:getConversationMyMember() with conversationId: " + conversationId);
        if (!TextUtils.isEmpty(conversationId)) {
            GetConversationMyMemberRequest getConversationMyMemberRequest = new GetConversationMyMemberRequest(conversationId, callback);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Member.class, new MemberDeserializer());

            Gson gson = gsonBuilder.create();
            this.httpManager.sendRequest(context, getConversationMyMemberRequest, null, gson);
        } else {
            Log.w(TAG, "NetworkManager:getConversationMyMember() the conversationId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_conv_my_member_info_validation_error, context, callback);
        }
    }

    /**
     * pageSize, order, state and cursor are passed through unchecked and may be null. Only userId
     * is validated.
     */
    public void getConversationsPage(Context context, String userId, Integer pageSize, NexmoPageOrder order, String state, String cursor, ICoreAPIActionListener<PageResponse<Conversation>> callback) {
        // Only userId is logged, even though cursor and paging values shape the request.
        Log.d(TAG, "NetworkManager:getConversationsPage() with userId: " + userId);


        // For example, userId "" or null skips both the request and the Gson setup and goes to the
        // error branch.
        if (!TextUtils.isEmpty(userId)) {
            GetConversationsPageRequest getConversationsPageRequest = new GetConversationsPageRequest(userId, pageSize, order, state, cursor, callback);

            GsonBuilder gsonBuilder = new GsonBuilder();
            // The page parser gets the key list data, conversations, a ConversationDeserializer
            // for each item, and Conversation.class as the item type. The event and member pages
            // follow the same pattern with their own keys and item deserializers.
            gsonBuilder.registerTypeAdapter(PageResponse.class, new PageResponseDeserializer<Conversation>(Arrays.asList("data", "conversations"), new ConversationDeserializer(), Conversation.class));
            Gson gson = gsonBuilder.create();
            // This Gson applies to this request only. Each page call builds its own parser, so
            // nothing registered here affects other calls.
            this.httpManager.sendRequest(context, getConversationsPageRequest, null, gson);

        } else {
            Log.w(TAG, "NetworkManager:getConversationsPage() the userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_events_validation_error, context, callback);
        }
    }

    /**
     * The start and end ids, pageSize, order, cursor and event type are passed through as given,
     * including null. Only conversationId is validated.
     */
    public void getEventsPage(Context context, String conversationId, Integer startId, Integer endId, Integer pageSize, NexmoPageOrder order, String cursor, String eventType, ICoreAPIActionListener<PageResponse<Event>> callback) {
        Log.d(TAG, "NetworkManager:getEventsPage() with conversationId: " + conversationId);

        // Only conversationId is checked. startId and endId are Integers and may be null; they are
        // not compared with each other, and the same holds for the paging values.
        if (!TextUtils.isEmpty(conversationId)) {
            GetEventsPageRequest getEventsPageRequest = new GetEventsPageRequest(conversationId, startId, endId, pageSize, order, cursor, eventType, callback);

            GsonBuilder gsonBuilder = new GsonBuilder();
            // EventDeserializer is built with the requested conversationId, so it differs for each
            // conversation. It is therefore created per call rather than shared. Items are found
            // under data, then events, and typed as Event.
            gsonBuilder.registerTypeAdapter(PageResponse.class, new PageResponseDeserializer<>(Arrays.asList("data", "events"), new EventDeserializer(conversationId), Event.class));
            Gson gson = gsonBuilder.create();

            // The custom Gson is passed so the HTTP manager parses the body into a PageResponse of
            // Event rather than with default handling.
            this.httpManager.sendRequest(context, getEventsPageRequest, null, gson);
        } else {
            Log.w(TAG, "NetworkManager:getEventsPage() the conversationId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_events_validation_error, context, callback);
        }
    }

    /**
     * This takes a cursor alone, unlike the conversation and event pages, which also take a state
     * or an event type.
     */
    public void getMembersPage(Context context, String conversationId, Integer startId, Integer endId, Integer pageSize, NexmoPageOrder order, String cursor, ICoreAPIActionListener<PageResponse<MemberSummary>> callback) {
        Log.d(TAG, "NetworkManager:getMembersPage() with conversationId: " + conversationId);

        // Only conversationId is required. An empty one reports get_members_validation_error.
        if (!TextUtils.isEmpty(conversationId)) {
            GetMembersPageRequest getMembersPageRequest = new GetMembersPageRequest(conversationId, startId, endId, pageSize, order, cursor, callback);

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Items are read under data, then members, and parsed by MemberSummaryDeserializer
            // into MemberSummary. The page holds summaries, not the full Member returned by
            // getConversationMember.
            gsonBuilder.registerTypeAdapter(PageResponse.class, new PageResponseDeserializer<>(Arrays.asList("data", "members"), new MemberSummaryDeserializer(), MemberSummary.class));
            Gson gson = gsonBuilder.create();
            this.httpManager.sendRequest(context, getMembersPageRequest, null, gson);
        } else {
            Log.w(TAG, "NetworkManager:getMembersPage() the conversationId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_members_validation_error, context, callback);
        }
    }

    /**
     * Returns the value last given to setSessionId, or null before the first call and after
     * clearData.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Fetches one user by id. An empty id reports get_user_validation_error and sends nothing.
     */
    public void getUser(Context context, String userId, ICoreAPIActionListener<User> callback) {
        Log.d(TAG, "NetworkManager:getUser() with userId: " + userId);

        if (!TextUtils.isEmpty(userId)) {
            GetUserRequest getUserRequest = new GetUserRequest(userId, callback);
            this.httpManager.sendRequest(context, getUserRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:getUser() userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.get_user_validation_error, context, callback);
        }
    }

    /**
     * Nothing is validated here. rtcId, userName, phoneNumber and customData all go into the
     * request as given, null included. The method returns the HTTP manager's String unchanged; the
     * KnockingCreateResponse reaches the callback.
     */
    public String invitePstnToConversationByKnocking(Context context, String rtcId, String userName, String phoneNumber, HashMap<String, Object> customData, ICoreAPIActionListener<KnockingCreateResponse> callback) {
        Log.d(TAG, "NetworkManager:invitePstnToConversationByKnocking() with rtcId: " + rtcId + " userName:" + userName + " phoneNumber:" + phoneNumber);

        KnockingNewRequest knockingNewRequest = new KnockingNewRequest(rtcId, userName, phoneNumber, customData, callback);
       // Unlike the add-user methods, there is no branch that returns null from this class. Any
       // null comes from the HTTP manager.
       return this.httpManager.sendRequest(context, knockingNewRequest, null, null);
    }

    /**
     * Builds the same AddUserRequest as the add-user methods but with action INVITE, and
     * identifies the user by id. Unlike those methods, the HTTP manager's return value is dropped.
     */
    public void inviteUserToConversation(Context context, String conversationId, String userId, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:inviteUserToConversationById() with conversationId: " + conversationId + " userId: " + userId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userId)) {
            // The username slot is null because the user is given by id. The ByUserName variant
            // below fills the other slot.
            AddUserRequest inviteUserRequest = new AddUserRequest(conversationId, userId, null, EMemberAction.INVITE, callback);
            this.httpManager.sendRequest(context, inviteUserRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:inviteUserToConversationById() conversationId and userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.invite_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Username form of inviteUserToConversation, with action INVITE and the userId slot null. The
     * return value is discarded here as well.
     */
    public void inviteUserToConversationByUserName(Context context, String conversationId, String userName, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:inviteUserToConversationById() with conversationId: " + conversationId + " userName: " + userName);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userName)) {
            AddUserRequest inviteUserRequest = new AddUserRequest(conversationId, null, userName, EMemberAction.INVITE, callback);
            this.httpManager.sendRequest(context, inviteUserRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:inviteUserToConversationById() conversationId and userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.invite_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Invites by id with media. Unlike the add-with-media methods, the caller's mute and earmuff
     * flags reach the request. For example, mute true and earmuff false ask for a muted invitee
     * who can still hear.
     */
    public void inviteUserToConversationWithMedia(Context context, String conversationId, String userId, boolean mute, boolean earmuff, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:inviteUserToConversationWithMedia() with conversationId: " + conversationId + " userId: " + userId + " muteOn: " + mute + " earmuffOn: " + earmuff);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userId)) {
            // The flags keep their positions after the action, mute first and then earmuff. This
            // matches the two booleans that the add-with-media calls fill with false.
            AddUserWithMediaRequest inviteUserWithMediaRequest = new AddUserWithMediaRequest(conversationId, userId, null, EMemberAction.INVITE, mute, earmuff, callback);
            this.httpManager.sendRequest(context, inviteUserWithMediaRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:inviteUserToConversationWithMedia() conversationId and userId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.invite_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Username form of inviteUserToConversationWithMedia. The userId slot is null, and the mute
     * and earmuff flags pass through as given.
     */
    public void inviteUserToConversationWithMediaByUserName(Context context, String conversationId, String userName, boolean mute, boolean earmuff, ICoreAPIActionListener<String> callback) {
        Log.d(TAG, "NetworkManager:inviteUserToConversationWithMedia() with conversationId: " + conversationId + " userName: " + userName + " muteOn: " + mute + " earmuffOn: " + earmuff);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(userName)) {
            AddUserWithMediaRequest inviteUserWithMediaRequest = new AddUserWithMediaRequest(conversationId, null, userName, EMemberAction.INVITE, mute, earmuff, callback);
            this.httpManager.sendRequest(context, inviteUserWithMediaRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:inviteUserToConversationWithMediaByUserName() conversationId and userName shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.invite_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Only authToken is validated; restEnvironmentHost may be empty or null. The result reaches
     * the callback as a LoginRequest.LoginInfoBundle once the socket response arrives.
     */
    public void login(Context context, String restEnvironmentHost, String authToken, ICoreAPIActionListener<LoginRequest.LoginInfoBundle> callback) {
        Log.d(TAG, "NetworkManager:login() with context: " + context + " restEnvironmentHost: " + restEnvironmentHost);

        if (!TextUtils.isEmpty(authToken)) {
            // The token and host are stored on the HTTP manager before the socket login is sent.
            // Nothing here undoes them, so they stay set even if the login later fails.
            this.httpManager.setAuthToken(authToken);
            this.httpManager.setRestEnvironmentHost(restEnvironmentHost);

            LoginRequest loginRequest = new LoginRequest(authToken, context, callback);
            // Login travels over the socket, wrapped in a ResponseHandler so its reply is matched
            // back to the request. logout and updateToken use the same wrapping; typing
            // indications are sent without one.
            this.socketManager.sendRequest(context, new ResponseHandler(loginRequest));
        } else {
            Log.w(TAG, "NetworkManager:login() the authToken shouldn't be an empty string.");
            // An empty token means nothing is stored and nothing is sent. The callback gets
            // login_validation_error.
            ErrorBank.showError(context, R.string.login_validation_error, context, callback);
        }
    }

    /**
     * Nothing is validated and no local state changes. The session id and the HTTP manager's token
     * remain until clearData or setToken changes them.
     */
    public void logout(Context context, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:logout() ");
        LogoutRequest logoutRequest = new LogoutRequest(callback);
        // Like login, the request is wrapped in a ResponseHandler so the socket reply reaches the
        // callback.
        this.socketManager.sendRequest(context, new ResponseHandler(logoutRequest));
    }

    /**
     * eventId is a primitive int, so it cannot be null and is not checked. Any value, 0 or
     * negative included, is sent as given. Only the conversation and member ids are tested for
     * emptiness.
     */
    public void markAsDelivered(Context context, String conversationId, String memberId, int eventId, EMessageType eventType, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "CoreConversationClient:markAsDelivered() with conversationId: " + conversationId + " memberId: " + memberId + " eventId: " + eventId + " type: " + eventType);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            // DELIVERED is the marker. markAsSeen builds the same request and differs only in SEEN
            // and its error resource.
            ReferenceEventRequest referenceEventRequest = new ReferenceEventRequest(conversationId, memberId, eventId, eventType, EMessageMarkers.DELIVERED, callback);
            this.httpManager.sendRequest(context, referenceEventRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:markAsDelivered() conversationId and memberId and eventId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.mark_as_delivered_validation_error, context, callback);
        }
    }

    /**
     * Mirror of markAsDelivered with the SEEN marker. eventId and eventType pass unchecked, and an
     * empty conversation or member id reports mark_as_seen_validation_error.
     */
    public void markAsSeen(Context context, String conversationId, String memberId, int eventId, EMessageType eventType, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "CoreConversationClient:markAsSeen() with conversationId: " + conversationId + " memberId: " + memberId + " eventId: " + eventId + " type: " + eventType);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            ReferenceEventRequest referenceEventRequest = new ReferenceEventRequest(conversationId, memberId, eventId, eventType, EMessageMarkers.SEEN, callback);
            this.httpManager.sendRequest(context, referenceEventRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:markAsSeen() conversationId and memberId and eventId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.mark_as_seen_validation_error, context, callback);
        }
    }

    /**
     * One processor covers custom events. unregisterToCustomEvents removes it by the literal name
     * "custom", so that literal and the key this processor registers under must match.
     */
    public void registerToCustomEvents(ICoreEventListener<CustomEvent> callback) {
        CustomEventProcessor customEventProcessor = new CustomEventProcessor(callback);
        this.socketManager.addEventProcessor(customEventProcessor);
    }

    /**
     * A single processor with no state argument. unregisterToDTMFEvents removes it by
     * DTMFEvent.getEventName().
     */
    public void registerToDTMFEvents(ICoreEventListener<DTMFEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToDTMFEvents() ");
        DTMFEventProcessor dtmfEventProcessor = new DTMFEventProcessor(callback);
        this.socketManager.addEventProcessor(dtmfEventProcessor);
    }

    /**
     * One processor, removed later by LegStatusEvent.getEventName().
     */
    public void registerToLegStatusEvents(ICoreEventListener<LegStatusEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToLegStatusEvents() ");
        LegStatusEventProcessor legStatusEventProcessor = new LegStatusEventProcessor(callback);
        this.socketManager.addEventProcessor(legStatusEventProcessor);
    }

    /**
     * Takes two callbacks. Media events go to mediaEventsCallback, and all four suspend and
     * earmuff processors share callback. For example, a suspend OFF event and an earmuff ON event
     * both arrive at callback, so that listener must tell them apart from the MediaActionEvent
     * itself.
     */
    public void registerToMediaEvents(ICoreEventListener<MediaEvent> mediaEventsCallback, ICoreEventListener<MediaActionEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToMediaEvents() ");
        //media
        MediaEventProcessor mediaEventProcessor = new MediaEventProcessor(mediaEventsCallback);
        // Added on its own, while the four action processors below go in as one batch through
        // addEventProcessors.
        this.socketManager.addEventProcessor(mediaEventProcessor);

        //suspend on/off
        MediaSuspendEventProcessor mediaSuspendOnEventProcessor = new MediaSuspendEventProcessor(callback, ESuspendState.ON);
        // The suspend processors take the callback first and the state second, while the earmuff
        // processors below take the state first. Keep to each constructor's order when adding
        // states.
        MediaSuspendEventProcessor mediaSuspendOffEventProcessor = new MediaSuspendEventProcessor(callback, ESuspendState.OFF);

        //earmuff on/off
        MediaEarmuffEventProcessor mediaEarmuffOnEventProcessor = new MediaEarmuffEventProcessor(EEarmuffState.ON, callback);
        MediaEarmuffEventProcessor mediaEarmuffOffEventProcessor = new MediaEarmuffEventProcessor(EEarmuffState.OFF, callback);
        // The four processors added here are removed in unregisterToMediaEvents by the ids of
        // ESuspendState.ON/OFF and EEarmuffState.ON/OFF.
        this.socketManager.addEventProcessors(Arrays.asList(mediaSuspendOnEventProcessor, mediaSuspendOffEventProcessor, mediaEarmuffOnEventProcessor, mediaEarmuffOffEventProcessor));
    }

    /**
     * Adds three processors, one each for JOINED, LEFT and INVITED, all sharing one callback.
     * unregisterToMemberEvents removes them by each state's description, so a state added here
     * needs a matching removal there.
     */
    public void registerToMemberEvents(ICoreEventListener<MemberEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToMemberEvents() ");
        // join
        MemberEventProcessor memberJoinEventProcessor = new MemberEventProcessor(callback, EMemberState.JOINED);
        // Each processor is added on its own, unlike the batched additions in the media, message
        // and typing registrations.
        this.socketManager.addEventProcessor(memberJoinEventProcessor);

        // leave
        MemberEventProcessor memberLeftEventProcessor = new MemberEventProcessor(callback, EMemberState.LEFT);
        this.socketManager.addEventProcessor(memberLeftEventProcessor);

        // invite
        MemberEventProcessor memberInviteEventProcessor = new MemberEventProcessor(callback, EMemberState.INVITED);
        this.socketManager.addEventProcessor(memberInviteEventProcessor);
    }

    /**
     * Adds seven processors that share one callback: created, delivered and seen for text, the
     * same three for image, and one delete processor. unregisterToMessageEvents removes them by
     * keys made of the type description followed by the state description. For example, TEXT's
     * description joined directly to CREATED's.
     */
    public void registerToMessageEvents(ICoreEventListener<MessageEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToMessageEvents() ");
        // create text
        TextMessageEventProcessor textMessageCreateEventProcessor = new TextMessageEventProcessor(callback, EMessageState.CREATED, EMessageType.TEXT);
        TextMessageEventProcessor textMessageDeliveredEventProcessor = new TextMessageEventProcessor(callback, EMessageState.DELIVERED, EMessageType.TEXT);
        TextMessageEventProcessor textMessageSeenEventProcessor = new TextMessageEventProcessor(callback, EMessageState.SEEN, EMessageType.TEXT);
        // The three text processors are added in one batch, and the image set below is added the
        // same way.
        this.socketManager.addEventProcessors(Arrays.asList(textMessageCreateEventProcessor, textMessageDeliveredEventProcessor, textMessageSeenEventProcessor));

        // image
        ImageMessageEventProcessor imageMessageCreateEventProcessor = new ImageMessageEventProcessor(callback, EMessageState.CREATED, EMessageType.IMAGE);
        ImageMessageEventProcessor imageMessageDeliveredEventProcessor = new ImageMessageEventProcessor(callback, EMessageState.DELIVERED, EMessageType.IMAGE);
        ImageMessageEventProcessor imageMessageSeenEventProcessor = new ImageMessageEventProcessor(callback, EMessageState.SEEN, EMessageType.IMAGE);
        this.socketManager.addEventProcessors(Arrays.asList(imageMessageCreateEventProcessor, imageMessageDeliveredEventProcessor, imageMessageSeenEventProcessor));

        // delete
        DeleteEventProcessor deleteEventProcessor = new DeleteEventProcessor(callback, EMessageState.DELETED, EMessageType.GENERAL);
        // Delete uses EMessageType.GENERAL rather than TEXT or IMAGE. Its removal key is therefore
        // GENERAL's description followed by DELETED's.
        this.socketManager.addEventProcessor(deleteEventProcessor);
    }

    /**
     * Only ANSWER and HANGUP are registered, each with its own processor and the same callback.
     * unregisterToRtcEvents removes them by each state's id.
     */
    public void registerToRtcEvents(ICoreEventListener<RtcEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToRtcEvents() ");
        RtcEventProcessor rtcAnswerEventProcessor = new RtcEventProcessor(callback, ERTCState.ANSWER);
        this.socketManager.addEventProcessor(rtcAnswerEventProcessor);
        RtcEventProcessor rtcHangupEventProcessor = new RtcEventProcessor(callback, ERTCState.HANGUP);
        this.socketManager.addEventProcessor(rtcHangupEventProcessor);
    }

    /**
     * unregisterToSipEvents removes by SipEventProcessor.eventName of the same four states. A
     * state added here must be added there too.
     */
    public void registerToSipEvents(ICoreEventListener<SipEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToSipEvent()");

        // There are four SIP processors, one per ESipState, and all of them share the same
        // callback.
        SipEventProcessor sipRingingEventProcessor = new SipEventProcessor(ESipState.RINGING, callback);
        this.socketManager.addEventProcessor(sipRingingEventProcessor);
        SipEventProcessor sipAnsweredEventProcessor = new SipEventProcessor(ESipState.ANSWERED, callback);
        this.socketManager.addEventProcessor(sipAnsweredEventProcessor);
        SipEventProcessor sipHagupEventProcessor = new SipEventProcessor(ESipState.HANGUP, callback);
        this.socketManager.addEventProcessor(sipHagupEventProcessor);
        SipEventProcessor sipStatusEventProcessor = new SipEventProcessor(ESipState.STATUS, callback);
        this.socketManager.addEventProcessor(sipStatusEventProcessor);
    }

    /**
     * ON and OFF processors share one callback and are added in one batch.
     * unregisterToTypingEvents removes them by TypingEvent.getTypeDescription for each state.
     */
    public void registerToTypingEvents(ICoreEventListener<TypingEvent> callback) {
        Log.d(TAG, "NetworkManager:registerToTypingEvent() ");
        // on
        TypingEventProcessor typingOnEventProcessor = new TypingEventProcessor(callback, ETypingState.ON);

        // off
        TypingEventProcessor typingOffEventProcessor = new TypingEventProcessor(callback, ETypingState.OFF);
        this.socketManager.addEventProcessors(Arrays.asList(typingOnEventProcessor, typingOffEventProcessor));
    }

    /**
     * Both the conversation id and the member id are required. An empty one reports
     * remove_member_from_conv_validation_error and sends no request.
     */
    public void removeMemberFromConversation(Context context, String conversationId, String memberId, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:removeMemberFromConversation() with conversationId: " + conversationId + " memberId: " + memberId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            RemoveMemberRequest removeMemberRequest = new RemoveMemberRequest(conversationId, memberId, callback);
            this.httpManager.sendRequest(context, removeMemberRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:removeMemberFromConversation() conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.remove_member_from_conv_validation_error, context, callback);
        }
    }

    /**
     * Implements IRtcNetwork. The SDP answer text must be non-empty along with the conversation id
     * and rtcId. The session id is not used here.
     */
    @Override
    public void rtcAnswer(Context context, String conversationId, String rtcId, String answer, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:rtcAnswer() with conversationId: " + conversationId + " rtcId:" + rtcId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(rtcId) && !TextUtils.isEmpty(answer)) {
            RtcAnswerRequest answerRequest = new RtcAnswerRequest(conversationId, rtcId, answer, callback);
            this.httpManager.sendRequest(context, answerRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcAnswer() the conversationId and rtcId and answer shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Implements IRtcNetwork. This is the only call here that also requires sessionId to be
     * non-empty. For example, after clearData sessionId is null, TextUtils.isEmpty(null) is true,
     * and start_media_validation_error goes to the callback.
     */
    @Override
    public void rtcCreate(Context context, String sdp, String conversationId, String memberId, ICoreAPIActionListener<Rtc> callback) {
        Log.d(TAG, "NetworkManager:rtcCreate() with conversationId: " + conversationId + " memberId: " + memberId + " sdp:" + sdp + " sessionId:" + sessionId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(sdp) && !TextUtils.isEmpty(sessionId)) {
            // The request takes conversationId, sessionId, memberId, sdp in that order, which
            // differs from this method's parameter order where sdp comes first.
            RtcCreateRequest rtcCreateRequest = new RtcCreateRequest(conversationId, sessionId, memberId, sdp, callback);
            this.httpManager.sendRequest(context, rtcCreateRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcCreate() the conversationId and userId and sessionId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.start_media_validation_error, context, callback);
        }
    }

    /**
     * rtcId and memberId are both required. The earmuff state is not checked and is passed as
     * given, including null.
     */
    public void rtcEarmuff(Context context, String conversationId, String rtcId, String memberId, EEarmuffState earmuffState, ICoreAPIActionListener<Void> callback) {
        // All three ids are checked below. earmuffState is only logged and then passed through.
        Log.d(TAG, "NetworkManager:rtcEarmuff() with conversationId: " + conversationId + " rtcId:" + rtcId + " memberId:" + memberId + " earmuffState: " + earmuffState);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(rtcId) && !TextUtils.isEmpty(memberId)) {
            RtcEarmuffRequest rtcEarmuffRequest = new RtcEarmuffRequest(conversationId, rtcId, memberId, earmuffState, callback);
            this.httpManager.sendRequest(context, rtcEarmuffRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcEarmuff() the conversationId and memberId and rtcId and to shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.action_media_validation_error, context, callback);
        }
    }

    /**
     * Implements IRtcNetwork. It checks the same three ids as rtcEarmuff. suspendState is not
     * checked and goes to the request as given, null included.
     */
    @Override
    public void rtcMute(Context context, String conversationId, String rtcId, String memberId, ESuspendState suspendState, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:rtcMute() with conversationId: " + conversationId + " rtcId:" + rtcId + " memberId:" + memberId + " muteState: " + suspendState);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(rtcId) && !TextUtils.isEmpty(memberId)) {
            RtcMuteRequest rtcMuteRequest = new RtcMuteRequest(conversationId, rtcId, memberId, suspendState, callback);
            this.httpManager.sendRequest(context, rtcMuteRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcMute() the conversationId, memberId and rtcId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.mute_media_validation_error, context, callback);
        }
    }

    /**
     * Implements IRtcNetwork and mirrors rtcAnswer, carrying the offer SDP instead. The
     * conversation id, rtcId and offer must all be non-empty.
     */
    @Override
    public void rtcOffer(Context context, String conversationId, String rtcId, String offer, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:rtcOffer() with conversationId: " + conversationId + " rtcId:" + rtcId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(rtcId) && !TextUtils.isEmpty(offer)) {
            RtcOfferRequest offerRequest = new RtcOfferRequest(conversationId, rtcId, offer, callback);
            this.httpManager.sendRequest(context, offerRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcOffer() the conversationId and rtcId and offer shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.add_user_to_conv_validation_error, context, callback);
        }
    }

    /**
     * Implements IRtcNetwork. It checks three ids but not sessionId, which is read from the field
     * and passed even if null.
     */
    @Override
    public void rtcTerminate(Context context, String conversationId, String memberId, String rtcId, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:rtcTerminate() with memberId: " + memberId + " rtcId:" + rtcId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(rtcId)) {
            // The request takes rtcId before memberId, the reverse of this method's parameter
            // order, and sessionId last.
            RtcTerminateRequest terminateRequest = new RtcTerminateRequest(conversationId, rtcId, memberId, sessionId, callback);
            this.httpManager.sendRequest(context, terminateRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:rtcTerminate() the memberId and rtcId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.stop_media_validation_error, context, callback);
        }
    }

    /**
     * Only the conversation and member ids are checked. type and customData pass unchecked, so a
     * null type or map goes into the request.
     */
    public void sendCustomEvent(Context context, String conversationId, String memberId, String type, HashMap<String, Object> customData, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:sendCustomEvent() with conversationId: " + conversationId + " memberId: " + memberId + " customType: " + type + " customData: " + customData);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            SendCustomEventRequest sendCustomEventRequest = new SendCustomEventRequest(conversationId, memberId, type, customData, callback);
            this.httpManager.sendRequest(context, sendCustomEventRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:sendCustomEvent() the conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.send_text_message_validation_error, context, callback);
        }
    }

    /**
     * digit, type and rtcId are passed unchecked as strings. Only the conversation and
     * member ids are required.
     */
    public void sendDTMF(Context context, String conversationId, String memberId, String digit, String type, String rtcId, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:sendDTMF() with conversationId: " + conversationId + " memberId: " + memberId + " digit: " + digit);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            // The argument order matches this method's parameters: conversationId, memberId,
            // digit, type, rtcId.
            SendDTMFRequest sendDTMFRequest = new SendDTMFRequest(conversationId, memberId, digit, type, rtcId, callback);
            this.httpManager.sendRequest(context, sendDTMFRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:sendTextMessage() the conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.send_text_message_validation_error, context, callback);
        }
    }

    /**
     * Sends a message that refers to an ImageRepresentation of the kind uploadImage hands to its
     * callback. The image itself is not checked, so a null image goes into the request.
     */
    public void sendImageMessage(Context context, String conversationId, String memberId, ImageRepresentation image, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:uploadImage() with conversationId: " + conversationId + " memberId: " + memberId + " image: " + image);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            SendImageMessageRequest imageMessageRequest = new SendImageMessageRequest(conversationId, memberId, image, callback);
            this.httpManager.sendRequest(context, imageMessageRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:sendImageMessage() conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.send_image_message_validation_error, context, callback);
        }
    }

    /**
     * Only the ids are checked. message is not, so an empty or null text is still sent.
     */
    public void sendTextMessage(Context context, String conversationId, String memberId, String message, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:sendTextMessage() with conversationId: " + conversationId + " memberId: " + memberId + " message: " + message);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            SendTextMessageRequest textMessageRequest = new SendTextMessageRequest(conversationId, memberId, message, callback);
            this.httpManager.sendRequest(context, textMessageRequest, null, null);
        } else {
            Log.w(TAG, "NetworkManager:sendTextMessage() the conversationId and memberId shouldn't be an empty string.");
            ErrorBank.showError(context, R.string.send_text_message_validation_error, context, callback);
        }
    }

    /**
     * Goes over the socket without a ResponseHandler and returns the socket manager's
     * eRequestState. With empty ids it returns ILLEGAL_ARGS directly and never calls ErrorBank,
     * since there is no callback to report to.
     */
    public GeneralRequest.eRequestState sendTypingTextOff(Context context, String conversationId, String memberId) {
        Log.d(TAG, "CoreConversationClient:sendTypingTextOff() with conversationId: " + conversationId + " memberId: " + memberId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            TypingIndicationRequest typingOffRequest = new TypingIndicationRequest(conversationId, memberId, ETypingState.OFF);
            // The caller reads the outcome only from this return value. No later response is
            // routed back.
            return this.socketManager.sendRequest(context, typingOffRequest);
        } else {
            Log.w(TAG, "NetworkManager:sendTypingTextOff() conversationId and memberId shouldn't be an empty string.");
            return GeneralRequest.eRequestState.ILLEGAL_ARGS;
        }
    }

    /**
     * Mirror of sendTypingTextOff with ETypingState.ON. It returns either the socket manager's
     * state or ILLEGAL_ARGS for an empty conversation or member id.
     */
    public GeneralRequest.eRequestState sendTypingTextOn(Context context, String conversationId, String memberId) {
        Log.d(TAG, "CoreConversationClient:sendTypingTextOn() with conversationId: " + conversationId + " memberId: " + memberId);

        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(memberId)) {
            TypingIndicationRequest typingOnRequest = new TypingIndicationRequest(conversationId, memberId, ETypingState.ON);
            return this.socketManager.sendRequest(context, typingOnRequest);
        } else {
            Log.w(TAG, "NetworkManager:sendTypingTextOn() conversationId and memberId shouldn't be an empty string.");
            return GeneralRequest.eRequestState.ILLEGAL_ARGS;
        }
    }

    /**
     * Hands the listener straight to the socket manager. Network state changes are tracked there,
     * not in this class.
     */
    public void setNetworkChangesListener(INetworkListener listener) {
        Log.d(TAG, "NetworkManager:setNetworkChangesListener() ");

        this.socketManager.setNetworkListener(listener);
    }

    /**
     * Stores the id locally for the RTC calls and also on the HTTP manager, then sets the user
     * agent. This is the only place in this class that sets the user agent, so it follows each
     * setSessionId call.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // The HTTP manager gets the same value, and clearData nulls only the local copy, so the
        // two can differ after a reset.
        this.httpManager.setSessionId(sessionId);

        //Adding dynamic header to the http manager.
        String userAgent = "NexmoClientSDK/3.1.1 Android (" + DeviceProperties.getApiLevel() + " " + Build.MANUFACTURER + " " + Build.MODEL + ")";
        this.httpManager.setUserAgent(userAgent);

    }

    /**
     * Updates only the HTTP side, and unlike login it does no emptiness check. Sending a new token
     * over the socket is done separately by updateToken.
     */
    public void setToken(String authToken) {
        Log.d(TAG, "NetworkManager:setAuthToken(): invoked.");
        this.httpManager.setAuthToken(authToken);
    }

    /**
     * Removes by the literal "custom", the one removal here not derived from an enum or event
     * class. It must match the key CustomEventProcessor registers under.
     */
    public void unregisterToCustomEvents() {
        this.socketManager.removeEventProcessor("custom");
    }

    /**
     * Removes by DTMFEvent.getEventName(), matching the single processor added in
     * registerToDTMFEvents.
     */
    public void unregisterToDTMFEvents() {
        Log.d(TAG, "NetworkManager:unregisterToDTMFEvents() ");
        this.socketManager.removeEventProcessor(DTMFEvent.getEventName());
    }

    /**
     * Removes by LegStatusEvent.getEventName(), pairing with registerToLegStatusEvents.
     */
    public void unregisterToLegStatusEvents() {
        Log.d(TAG, "NetworkManager:unregisterToLegStatusEvents() ");
        this.socketManager.removeEventProcessor(LegStatusEvent.getEventName());
    }

    /**
     * Removes the single media processor by name, then the four suspend and earmuff processors in
     * one batch.
     */
    public void unregisterToMediaEvents() {
        Log.d(TAG, "NetworkManager:unregisterToMediaEvents() ");
        // The names removed here are MediaEvent's event name plus the ids of ESuspendState.ON/OFF
        // and EEarmuffState.ON/OFF. They must stay in step with the processors added in
        // registerToMediaEvents.
        this.socketManager.removeEventProcessor(MediaEvent.getEventName());
        this.socketManager.removeEventProcessors(Arrays.asList(ESuspendState.ON.getId(), ESuspendState.OFF.getId(), EEarmuffState.ON.getId(), EEarmuffState.OFF.getId()));
    }

    /**
     * Removes the three member processors by the descriptions of JOINED, LEFT and INVITED, the
     * same states registerToMemberEvents uses.
     */
    public void unregisterToMemberEvents() {
        Log.d(TAG, "NetworkManager:unregisterToMemberEvents() ");
        this.socketManager.removeEventProcessor(EMemberState.JOINED.getDescription());
        this.socketManager.removeEventProcessor(EMemberState.LEFT.getDescription());
        this.socketManager.removeEventProcessor(EMemberState.INVITED.getDescription());
    }

    /**
     * Removes the seven message processors in three steps: a text batch, an image batch, and the
     * single delete processor. Each key is the type description directly followed by the state
     * description, with no separator. For example, IMAGE's description followed by SEEN's.
     */
    public void unregisterToMessageEvents() {
        Log.d(TAG, "NetworkManager:unregisterToMessageEvents() ");
        // text
        this.socketManager.removeEventProcessors(
                Arrays.asList(EMessageType.TEXT.getDescription() + EMessageState.CREATED.getDescription(),
                        EMessageType.TEXT.getDescription() + EMessageState.DELIVERED.getDescription(),
                        EMessageType.TEXT.getDescription() + EMessageState.SEEN.getDescription()));

        //image
        this.socketManager.removeEventProcessors(
                Arrays.asList(EMessageType.IMAGE.getDescription() + EMessageState.CREATED.getDescription(),
                        EMessageType.IMAGE.getDescription() + EMessageState.DELIVERED.getDescription(),
                        EMessageType.IMAGE.getDescription() + EMessageState.SEEN.getDescription()));

        // delete
        this.socketManager.removeEventProcessor(EMessageType.GENERAL.getDescription() + EMessageState.DELETED.getDescription());
    }

    /**
     * Removes by the ids of ANSWER and HANGUP, the two states registerToRtcEvents adds.
     */
    public void unregisterToRtcEvents() {
        Log.d(TAG, "NetworkManager:unregisterToRtcEvents() ");
        this.socketManager.removeEventProcessor(ERTCState.ANSWER.getId());
        this.socketManager.removeEventProcessor(ERTCState.HANGUP.getId());
    }

    /**
     * The four names come from SipEventProcessor.eventName for the same states registerToSipEvents
     * uses, so both methods derive their keys through that one static method.
     */
    public void unregisterToSipEvents() {
        Log.d(TAG, "NetworkManager:unregisterToSipEvent() ");
        this.socketManager.removeEventProcessor(SipEventProcessor.eventName(ESipState.RINGING));
        this.socketManager.removeEventProcessor(SipEventProcessor.eventName(ESipState.ANSWERED));
        this.socketManager.removeEventProcessor(SipEventProcessor.eventName(ESipState.HANGUP));
        this.socketManager.removeEventProcessor(SipEventProcessor.eventName(ESipState.STATUS));
    }

    /**
     * Both typing processors are removed in one batch, using TypingEvent.getTypeDescription for ON
     * and OFF.
     */
    public void unregisterToTypingEvents() {
        Log.d(TAG, "NetworkManager:unregisterToTypingEvent() ");
        this.socketManager.removeEventProcessors(Arrays.asList(TypingEvent.getTypeDescription(ETypingState.ON), TypingEvent.getTypeDescription(ETypingState.OFF)));
    }

    /**
     * authToken is not validated, unlike in login. It is sent over the socket wrapped in a
     * ResponseHandler, and the HTTP manager's token is left unchanged here; setToken handles that
     * side.
     */
    public void updateToken(Context context, String authToken, ICoreAPIActionListener<Void> callback) {
        Log.d(TAG, "NetworkManager:updateToken(): invoked.");

        UpdateTokenRequest updateTokenRequest = new UpdateTokenRequest(authToken, callback);
        // The callback receives the socket reply through the ResponseHandler, the same path login
        // and logout use.
        this.socketManager.sendRequest(context, new ResponseHandler(updateTokenRequest));
    }

    /**
     * Neither the file nor the path is validated. The image is sent as it is, and the
     * ImageRepresentation arrives through the callback.
     */
    public void uploadImage(Context context, File image, String path, ICoreAPIActionListener<ImageRepresentation> callback) {
        // Only the File is logged. path is passed to the request without being logged or checked.
        Log.d(TAG, "NetworkManager:uploadImage() with image: " + image);

        // The File and path go into the request unchanged. The resulting ImageRepresentation is
        // what sendImageMessage accepts.
        ImageUploadRequest imageUploadRequest = new ImageUploadRequest(image, path, callback);
        this.httpManager.sendRequest(context, imageUploadRequest, null, null);
    }
}
