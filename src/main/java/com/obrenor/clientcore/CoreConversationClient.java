/*
 * Wraps one NetworkManager and an optional RTC media manager behind a single client object that an
 * app builds once through ConversationClientBuilder. The builder's values, or its defaults, go to
 * the constructor, which sets the global log level and key, stores the configuration, and
 * initialises the RTC manager only when one is present. login() first installs a network-state
 * listener and then opens the socket; each CONNECTED state runs the REST login, which stores the
 * session id and reports CONNECTED to the ILoginStateListener. Most request methods forward to
 * NetworkManager through a DefaultCoreAPIActionListener that names this client as error handler,
 * so handleError can turn session-ending errors into a DISCONNECTED status. Media methods return
 * early when no RTC manager was given.
 */
package com.obrenor.clientcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrenor.client.NexmoPageOrder;
import com.obrenor.client.R;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.action_listener.DefaultCoreAPIActionListener;
import com.obrenor.clientcore.action_listener.ICoreClientActionErrorHandler;
import com.obrenor.clientcore.media.MRtcManager;
import com.obrenor.clientcore.media.enums.ERtcStreamType;
import com.obrenor.clientcore.model.KnockingCreateResponse;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.enums.EConnectionRequest;
import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.PushEventDeserializer;
import com.obrenor.clientcore.model.events.RtcEvent;
import com.obrenor.clientcore.model.events.SipEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.network.NetworkManager;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.network_listener.INetworkListener;
import com.obrenor.clientcore.network.socket.socket_request.LoginRequest;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.GeneralRequest;
import com.obrenor.clientcore.utils.DeviceProperties;
import com.obrenor.minirtcsdk.MediaInfo;
import com.obrenor.utils.logger.ILogger;
import com.obrenor.utils.logger.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ICoreClientActionErrorHandler so that it can pass itself to each
 * DefaultCoreAPIActionListener it creates. Apart from configuration it keeps no state; sessions,
 * tokens and event listeners are held by NetworkManager and the RTC manager.
 */
public class CoreConversationClient implements ICoreClientActionErrorHandler {

    /**
     * Collects client settings, each with a default. Every setter overwrites one field with no
     * validation and returns the builder for chaining. The default MRtcManager is created once per
     * builder, so two build() calls on the same builder share one RTC manager instance unless
     * rtcManager() is called between them.
     */
    public static class ConversationClientBuilder {
        private String restEnvironmentHost = "https://api.obrenor.com/";
        private String environmentHost = "https://ws.obrenor.com";
        private String endpointPath = "/rtc/";
        private String imageProcessingServiceUrl = "v1/image/";
        /**
         * CRITICAL is the default; build() hands this value to Log.setLogLevel, which changes
         * logging for the whole process, not just this client.
         */
        private ILogger.eLogLevel logLevel = ILogger.eLogLevel.CRITICAL;
        /**
         * Passed unchanged to Log.setLogKey and to the RTC manager's init.
         */
        private long logKey = 0;
        /**
         * Holds one STUN entry by default. stunServerUrls() replaces the whole array; the array
         * reference is stored as given, not copied.
         */
        private String[] iceServerUrls = new String[]{"stun:stun.l.google.com:19302"};
        /**
         * Passing null to rtcManager() turns off all media: isMediaSupported() then returns false
         * and every media method returns early.
         */
        private IRtcManager rtcManager = new MRtcManager();
        private boolean useFirstIceCandidate = false;

        public ConversationClientBuilder endpointPath(String endpointPath) {
            this.endpointPath = endpointPath;
            return this;
        }

        public ConversationClientBuilder environmentHost(String environmentHost) {
            this.environmentHost = environmentHost;
            return this;
        }

        public ConversationClientBuilder restEnvironmentHost(String restEnvironmentHost) {
            this.restEnvironmentHost = restEnvironmentHost;
            return this;
        }

        public ConversationClientBuilder imageProcessingServiceUrl(String imageProcessingServiceUrl) {
            this.imageProcessingServiceUrl = imageProcessingServiceUrl;
            return this;
        }

        public ConversationClientBuilder logLevel(ILogger.eLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public ConversationClientBuilder logKey(long logKey) {
            this.logKey = logKey;
            return this;
        }

        /**
         * Despite the name, this sets iceServerUrls, the list that the constructor passes to
         * rtcManager.init.
         */
        public ConversationClientBuilder stunServerUrls(String[] iceServerUrls) {
            this.iceServerUrls = iceServerUrls;
            return this;
        }

        /**
         * Forwarded only to rtcManager.init; when the RTC manager is null the flag is stored but
         * never used.
         */
        public ConversationClientBuilder useFirstIceCandidate(boolean useFirstIceCandidate) {
            this.useFirstIceCandidate = useFirstIceCandidate;
            return this;
        }

        /**
         * Null is accepted here and means the client runs without media support.
         */
        public ConversationClientBuilder rtcManager(IRtcManager rtcManager) {
            this.rtcManager = rtcManager;
            return this;
        }

        /**
         * Uses context.getApplicationContext() so the client keeps the application context rather
         * than the caller's context; context must not be null. loginStateListener is called
         * without a null check on every status change, so it must be non-null.
         */
        public CoreConversationClient build(Context context, ILoginStateListener loginStateListener) {
            return new CoreConversationClient(context.getApplicationContext(), restEnvironmentHost, environmentHost, endpointPath, imageProcessingServiceUrl, loginStateListener, logLevel, logKey, rtcManager, iceServerUrls, useFirstIceCandidate);
        }
    }

    /**
     * Every log line in this class uses this tag.
     */
    private static final String TAG = CoreConversationClient.class.getName();

    /**
     * The application context from the builder. Almost every NetworkManager call receives it, and
     * logout also uses it to reset the device id.
     */
    private final Context applicationContext;
    /**
     * Carries every socket and REST request; it is shared with the RTC manager through init().
     */
    private final NetworkManager networkManager;
    /**
     * Base REST host, used only by startLogin for the login request.
     */
    private final String restEnvironmentHost;
    /**
     * environmentHost and endpointPath are used only by login() to open the socket.
     */
    private final String environmentHost;
    private final String endpointPath;
    /**
     * The single receiver of CONNECTING, CONNECTED and DISCONNECTED updates, all sent through
     * notifyConnectionStatusChanged.
     */
    private final ILoginStateListener loginStateListener;
    private final String[] iceServerUrls;
    /**
     * Relative path passed with every image upload in sendImageMessage.
     */
    private final String imageProcessingServiceUrl;
    private final boolean useFirstIceCandidate;
    /**
     * May be null; isMediaSupported() checks this field before each media operation.
     */
    private final IRtcManager rtcManager;

    /**
     * Creates a fresh NetworkManager and delegates to the full constructor. Because this log line
     * runs after delegation, it is already filtered by the log level that the other constructor
     * set.
     */
    public CoreConversationClient(Context context, String restEnvironmentHost, String environmentHost, String endpointPath, String imageProcessingServiceUrl, ILoginStateListener loginStateListener, ILogger.eLogLevel logLevel, long logKey, IRtcManager rtcManager, String[] iceServerUrls, boolean useFirstIceCandidate) {
        this(context, restEnvironmentHost, environmentHost, endpointPath, imageProcessingServiceUrl, loginStateListener, logLevel, logKey, rtcManager, new NetworkManager(), iceServerUrls, useFirstIceCandidate);
        Log.d(TAG, "CoreConversationClient:CoreConversationClient() with restEnvironmentHost: " + restEnvironmentHost + " environmentHost: " + environmentHost + " endpointPath: " + endpointPath + " imageProcessingServiceUrl: " + imageProcessingServiceUrl + " logLevel: " + logLevel + " rtcManager: " + rtcManager);
    }

    /**
     * The full constructor accepts a NetworkManager from the caller, so a prepared instance can be
     * injected. Log settings are applied before the fields are stored, and rtcManager.init
     * receives the same NetworkManager the client uses, so media signalling shares its connection.
     */
    public CoreConversationClient(Context context, String restEnvironmentHost, String environmentHost, String endpointPath, String imageProcessingServiceUrl, ILoginStateListener loginStateListener, ILogger.eLogLevel logLevel, long logKey, IRtcManager rtcManager, NetworkManager networkManager, String[] iceServerUrls, boolean useFirstIceCandidate) {
        Log.d(TAG, "CoreConversationClient:CoreConversationClient() with restEnvironmentHost: " + restEnvironmentHost + " environmentHost : " + environmentHost + " endpointPath: " + endpointPath + " imageProcessingServiceUrl: " + imageProcessingServiceUrl + " logLevel: " + logLevel + " rtcManager: " + rtcManager + " networkManager: " + networkManager);
        Log.setLogLevel(logLevel);
        Log.setLogKey(logKey);
        this.applicationContext = context;
        this.restEnvironmentHost = restEnvironmentHost;
        this.environmentHost = environmentHost;
        this.endpointPath = endpointPath;
        this.imageProcessingServiceUrl = imageProcessingServiceUrl;
        this.networkManager = networkManager;
        this.loginStateListener = loginStateListener;
        this.rtcManager = rtcManager;
        this.iceServerUrls = iceServerUrls;
        this.useFirstIceCandidate = useFirstIceCandidate;

        // Without this check a builder given a null RTC manager would fail here with a
        // NullPointerException.
        if (isMediaSupported()) {
            rtcManager.init(networkManager, context, logLevel, logKey, iceServerUrls, useFirstIceCandidate);
        }
    }

    /**
     * Static and stateless, so push payloads can be handled with no client instance and no login.
     * All parsing and dispatch to the listener happen in PushEventDeserializer.
     */
    public static void handleNexmoClientPushMessage(Map<String, String> data, IPushEventListener iPushEventListener) {
        Log.d(TAG, "CoreConversationClient:handleNexmoClientPushMessage() with data: " + data);
        PushEventDeserializer.handleNexmoClientPushMessage(data, iPushEventListener);
    }

    /**
     * Decides which reasons end the session. The six cases listed return true; every other reason,
     * including UNKNOWN, returns false, and handleError then ignores the error. Example:
     * TOKEN_EXPIRED returns true, so a DISCONNECTED/TOKEN_EXPIRED update is sent.
     */
    private boolean isDisconnectedReason(ILoginStateListener.eConnectionStatusReason reason) {
        Log.d(TAG, "CoreConversationClient:didErrorCauseLogout with reason: " + reason);
        switch (reason) {
            case LOGOUT:
            case SESSION_INVALID:
            case MAX_SESSIONS:
            case TOKEN_INVALID:
            case TOKEN_EXPIRED:
            case TERMINATED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Media is supported only when an RTC manager was supplied; no other condition is checked.
     */
    private boolean isMediaSupported() {
        return rtcManager != null;
    }

    /**
     * Static check with no client state; the decision itself is made by PushEventDeserializer.
     */
    public static boolean isNexmoClientPushMessage(Map<String, String> data) {
        Log.d(TAG, "CoreConversationClient:isNexmoClientPushMessage() with data: " + data);
        return PushEventDeserializer.isNexmoClientPushMessage(data);
    }

    /**
     * Every status update goes through here. There is no de-duplication, so the listener can get
     * CONNECTING for a CONNECTED socket and then CONNECTED once login succeeds.
     */
    private void notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus status, ILoginStateListener.eConnectionStatusReason reason) {
        Log.d(TAG, "CoreConversationClient:notifyConnectionStatusChanged with status: " + status + " reason: " + reason);
        loginStateListener.onConnectionStatusChange(status, reason);
    }

    /**
     * The token and listener are captured once. Every later CONNECTED state logs in again with the
     * token given to login(), whatever value setToken has stored since. Each call installs a new
     * listener through setNetworkChangesListener.
     */
    private void registerToNetworkChanges(final String authToken, final ICoreAPIActionListener<User> loginUserListener) {
        Log.d(TAG, "CoreConversationClient:registerToNetworkChanges()");
        networkManager.setNetworkChangesListener(new INetworkListener() {
            @Override
            public void onNetworkStateChange(ENetworkState eNetworkState, Object[] extraData) {
                Log.d(TAG, "CoreConversationClient:registerToNetworkChanges:onNetworkStateChange() with state: " + eNetworkState);
                ILoginStateListener.eConnectionStatus connectionStatus;
                ILoginStateListener.eConnectionStatusReason reason = ILoginStateListener.eConnectionStatusReason.UNKNOWN;

                // CONNECTED is reported to the app as CONNECTING, because the session is not ready
                // until startLogin succeeds and reports CONNECTED itself. Only CONNECTED starts a
                // login; RECONNECTED only reports CONNECTING.
                switch (eNetworkState) {
                    case CONNECTING:
                    case RECONNECTING:
                    case RECONNECTED:
                        connectionStatus = ILoginStateListener.eConnectionStatus.CONNECTING;
                        break;
                    case CONNECTED:
                        connectionStatus = ILoginStateListener.eConnectionStatus.CONNECTING;
                        startLogin(authToken, loginUserListener);
                        break;
                    // Any other network state counts as DISCONNECTED. The reason comes from the
                    // first extra item through String.valueOf, so a null item becomes the text
                    // "null". An empty array keeps UNKNOWN. extraData itself must not be null.
                    default:
                        connectionStatus = ILoginStateListener.eConnectionStatus.DISCONNECTED;
                        if (extraData.length > 0) {
                            reason = ILoginStateListener.eConnectionStatusReason.getState(String.valueOf(extraData[0]));
                        }
                        break;
                }
                // Every network state, including RECONNECTING, leads to exactly one status update
                // from this listener.
                notifyConnectionStatusChanged(connectionStatus, reason);
            }

        });
    }

    /**
     * Logs in over REST with the captured token. Login failures reach the app only as a
     * DISCONNECTED status; loginUserListener gets onSuccess but never onError from this path.
     */
    private void startLogin(final String newAuthToken, final ICoreAPIActionListener<User> loginUserListener) {
        Log.d(TAG, "CoreConversationClient:startLogin() with restEnvironmentHost: " + restEnvironmentHost);
        networkManager.login(applicationContext, restEnvironmentHost, newAuthToken, new ICoreAPIActionListener<LoginRequest.LoginInfoBundle>() {
            @Override
            public void onSuccess(LoginRequest.LoginInfoBundle data) {
                Log.d(TAG, "CoreConversationClient:startLogin:onSuccess() with user: " + data.getUser() + " session id: " + data.getSessionId());
                // The session id is stored before the caller's onSuccess runs, so requests made
                // inside that callback already carry the session.
                networkManager.setSessionId(data.getSessionId());
                loginUserListener.onSuccess(data.getUser());
                notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus.CONNECTED, ILoginStateListener.eConnectionStatusReason.LOGIN);
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.d(TAG, "CoreConversationClient:startLogin:onError() with error: " + apiError);
                // The error type is mapped to a connection reason; for example, a token error is
                // reported to the app with its own reason instead of UNKNOWN.
                ILoginStateListener.eConnectionStatusReason reason = ILoginStateListener.eConnectionStatusReason.getState(apiError.getType());
                notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus.DISCONNECTED, reason);
                // After a failed login the socket is closed. The outcome of the disconnect is only
                // logged.
                networkManager.disconnect(new ICoreAPIActionListener<ENetworkState>() {
                    @Override
                    public void onSuccess(ENetworkState data) {
                        Log.d(TAG, "CoreConversationClient:startLogin:disconnect:onSuccess() with network state: " + data);
                    }

                    @Override
                    public void onError(CoreConversationApiError apiError) {
                        Log.d(TAG, "CoreConversationClient:startLogin:disconnect:onError() with error: " + apiError);
                    }
                });
            }
        });
    }

    /**
     * Adds a user by id, as in the three methods after it. Each returns the String that
     * NetworkManager gives back, and wraps the listener so that session-ending errors also reach
     * handleError.
     */
    public String addUserToConversation(String conversationId, String userId, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:addUserToConversationById() with conversationId: " + conversationId + " userId: " + userId);
        return networkManager.addUserToConversationById(applicationContext, conversationId, userId, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    public String addUserToConversationByUsername(String conversationId, String username, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:addUserToConversationByUsername() with conversationId: " + conversationId + " username: " + username);
        return networkManager.addUserToConversationByUsername(applicationContext, conversationId, username, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    /**
     * Same as addUserToConversation, but uses the NetworkManager call that adds the user with
     * media.
     */
    public String addUserToConversationWithMedia(String conversationId, String userId, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:addUserToConversationWithMedia() with conversationId: " + conversationId + " userId: " + userId);
        return networkManager.addUserToConversationWithMediaById(applicationContext, conversationId, userId, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    public String addUserToConversationWithMediaByUsername(String conversationId, String username, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:addUserToConversationWithMedia() with conversationId: " + conversationId + " username: " + username);
        return networkManager.addUserToConversationWithMediaByUsername(applicationContext, conversationId, username, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    /**
     * Nothing is returned here; the result comes only through newConversationListener, wrapped
     * like the add methods.
     */
    public void createConversation(String name, String title, final ICoreAPIActionListener<String> newConversationListener) {
        Log.d(TAG, "CoreConversationClient:createConversation() with conversationName: " + name + " conversationDisplayName: " + title);
        networkManager.createConversation(applicationContext, name, title, new DefaultCoreAPIActionListener<String>(newConversationListener, this));
    }

    /**
     * eventId is turned into a string before the call, so a null eventId throws a
     * NullPointerException before any request is made.
     */
    public void deleteEvent(Integer eventId, String conversationId, String memberId, ICoreAPIActionListener<Void> deleteEventListener) {
        Log.d(TAG, "CoreConversationClient:deleteEvent() with eventId: " + eventId + " conversationId: " + conversationId + " memberId: " + memberId);
        networkManager.deleteEvent(applicationContext, eventId.toString(), conversationId, memberId, new DefaultCoreAPIActionListener<Void>(deleteEventListener, this));
    }

    public void deleteImage(String url, ICoreAPIActionListener<Void> deleteImageListener) {
        Log.d(TAG, "CoreConversationClient:deleteImage() url: " + url);
        networkManager.deleteImage(applicationContext, url, new DefaultCoreAPIActionListener<Void>(deleteImageListener, this));
    }

    /**
     * Wrapped like the other requests, so a session-ending error here can also produce a
     * DISCONNECTED status.
     */
    public void disablePushNotifications(ICoreAPIActionListener<Void> disablePushListener) {
        Log.d(TAG, "CoreConversationClient:disablePushNotifications()");
        networkManager.disablePushNotifications(applicationContext, new DefaultCoreAPIActionListener<Void>(disablePushListener, this));
    }

    /**
     * Sends EEarmuffState.ON for the member's RTC leg. With no RTC manager it returns without
     * calling earmuffListener. The listener is passed unwrapped, so its errors never reach
     * handleError.
     */
    public void earmuffMedia(String conversationId, String rtcId, String memberId, ICoreAPIActionListener<Void> earmuffListener) {
        Log.d(TAG, "CoreConversationClient:earmuffMedia() with conversationId: " + conversationId + " memberId: " + memberId);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:earmuffMedia() media is unsupported");
            return;
        }
        networkManager.rtcEarmuff(applicationContext, conversationId, rtcId, memberId, EEarmuffState.ON, earmuffListener);
    }

    /**
     * The push token goes to NetworkManager unchanged; the result is wrapped like other requests.
     */
    public void enablePushNotifications(String token, ICoreAPIActionListener<Void> enablePushListener) {
        Log.d(TAG, "CoreConversationClient:enablePushNotifications()");
        networkManager.enablePushNotifications(applicationContext, token, new DefaultCoreAPIActionListener<Void>(enablePushListener, this));
    }

    /**
     * Chains two requests: it fetches the conversation, then the user's own member, and replaces
     * the conversation's member list with a list of at most that one member. For example, if the
     * member lookup returns null, the caller gets the conversation with an empty member list. An
     * error from either step goes to the caller's onError. Both steps are wrapped, so session
     * errors also reach handleError.
     */
    public void getConversationInfo(final String conversationId, final ICoreAPIActionListener<Conversation> getConversationListener) {
        Log.d(TAG, "CoreConversationClient:getConversationInfo() with conversationId: " + conversationId);
        networkManager.getConversationInfo(applicationContext, conversationId, new DefaultCoreAPIActionListener<Conversation>(new ICoreAPIActionListener<Conversation>() {
            @Override
            public void onSuccess(final Conversation data) {
                getConversationMyMember(conversationId, new ICoreAPIActionListener<Member>() {
                    @Override
                    public void onSuccess(Member myMember) {
                        ArrayList<Member> members = new ArrayList<>();
                        if(myMember != null) {
                            members.add(myMember);
                        }
                        data.setMembers(members);
                        getConversationListener.onSuccess(data);
                    }

                    @Override
                    public void onError(CoreConversationApiError apiError) {
                        getConversationListener.onError(apiError);
                    }
                });
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                getConversationListener.onError(apiError);
            }
        }, this));
    }

    /**
     * Unlike getConversationInfo, this does not replace the member list; NetworkManager's result
     * is delivered as is.
     */
    public void getConversationInfoWithAllMembers(String conversationId, ICoreAPIActionListener<Conversation> getConversationListener) {
        Log.d(TAG, "CoreConversationClient:getConversationInfoWithAllMembers() with conversationId: " + conversationId);
        networkManager.getConversationInfoWithAllMembers(applicationContext, conversationId, new DefaultCoreAPIActionListener<>(getConversationListener, this));
    }

    public void getConversationMember(String conversationId, String memberId, ICoreAPIActionListener<Member> getConversationMemberListener) {
        Log.d(TAG, "CoreConversationClient:getConversationMember() with conversationId: " + conversationId + " memberId:" + memberId);
        networkManager.getConversationMember(applicationContext, conversationId, memberId, new DefaultCoreAPIActionListener<Member>(getConversationMemberListener, this));
    }

    /**
     * Also used by getConversationInfo as its second step; the member it returns may be null.
     */
    public void getConversationMyMember(String conversationId, ICoreAPIActionListener<Member> getMyMemberDataListener) {
        Log.d(TAG, "CoreConversationClient:getConversationMyMember() with conversationId: " + conversationId);
        networkManager.getConversationMyMember(applicationContext, conversationId, new DefaultCoreAPIActionListener<>(getMyMemberDataListener, this));
    }

    /**
     * Passes the arguments in NetworkManager's order, with order and state before cursor. The
     * listener is not wrapped, so session errors from paging do not reach handleError.
     */
    public void getConversationsPage(String userId, Integer pageSize, String cursor, NexmoPageOrder order, String state, ICoreAPIActionListener<PageResponse<Conversation>> getConversationsPageListener) {
        Log.d(TAG, "CoreConversationClient:getEvents() with userId: " + userId);
        networkManager.getConversationsPage(applicationContext, userId, pageSize, order, state, cursor, getConversationsPageListener);
    }

    /**
     * Forwarded in NetworkManager's order, with order before cursor and eventType last. As with
     * conversation pages, the listener is not wrapped.
     */
    public void getEventsPage(String conversationId, Integer startId, Integer endId, Integer pageSize, String cursor, NexmoPageOrder order, String eventType, ICoreAPIActionListener<PageResponse<Event>> getEventsPageListener) {
        Log.d(TAG, "CoreConversationClient:getEvents() with conversationId: " + conversationId);
        networkManager.getEventsPage(applicationContext, conversationId, startId, endId, pageSize, order, cursor, eventType, getEventsPageListener);
    }

    /**
     * Reports the newest event, or null when there is none. It asks for a page of size 1 in
     * descending order, so element 0 of the page data is the latest event. toArray()[0] is used so
     * that any collection type returned by getData works.
     */
    public void getLatestEvent(String conversationId, ICoreAPIActionListener<Event> getLatestEventListener) {
        // get 1 event, sort by Desc to get youngest event
        getEventsPage(conversationId, null, null, 1, null, NexmoPageOrder.NexmoPageOrderDesc, null, new ICoreAPIActionListener<PageResponse<Event>>() {
            @Override
            public void onSuccess(PageResponse<Event> data) {
                // A null page, null data and an empty page all count as "no events" and lead to
                // onSuccess(null), not an error.
                if ((data != null) && (data.getData() != null) && (!data.getData().isEmpty())) {
                    getLatestEventListener.onSuccess((Event) data.getData().toArray()[0]);
                } else {
                    Log.w(TAG, "No event at conversation");
                    getLatestEventListener.onSuccess(null);
                }
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.w(TAG, "queryEventsFromServerUpToEndId - Failed querying for events. Error: type: " + apiError.getType() + ", message " + apiError.getMessage());
                // A not-found message is only logged; the error still goes to the caller below
                // like any other.
                if (apiError.getMessage() != null && apiError.getMessage().contains("conversation:error:not-found")) {
                    Log.w(TAG, "Conversation not found, stopping sync");
                }
                getLatestEventListener.onError(apiError);
            }
        });
    }

    /**
     * startId and endId bound the member range and may be null. The listener is passed unwrapped.
     */
    public void getMembersPage(String conversationId, Integer startId, Integer endId, Integer pageSize, String cursor, NexmoPageOrder order, ICoreAPIActionListener<PageResponse<MemberSummary>> getMembersPageListener) {
        Log.d(TAG, "CoreConversationClient:getMembersPage() with conversationId: " + conversationId);
        networkManager.getMembersPage(applicationContext, conversationId, startId, endId, pageSize, order, cursor, getMembersPageListener);
    }

    public void getUser(String userId, ICoreAPIActionListener<User> getUserListener) {
        Log.d(TAG, "CoreConversationClient:getUser() with userId: " + userId);
        networkManager.getUser(applicationContext, userId, new DefaultCoreAPIActionListener<User>(getUserListener, this));
    }

    /**
     * The error-handler callback for the DefaultCoreAPIActionListener wrappers created in this
     * class. The error type becomes a connection reason, and only the session-ending reasons
     * chosen by isDisconnectedReason produce a DISCONNECTED update; other errors cause no status
     * change.
     */
    @Override
    public void handleError(CoreConversationApiError apiError) {
        Log.d(TAG, "CoreConversationClient:handleError with apiError: " + apiError);
        ILoginStateListener.eConnectionStatusReason reason = ILoginStateListener.eConnectionStatusReason.getState(apiError.getType());
        if (isDisconnectedReason(reason)) {
            notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus.DISCONNECTED, reason);
        }
    }

    /**
     * Forwards directly, with no logging and an unwrapped listener, and returns the String that
     * NetworkManager produces for the request.
     */
    public String invitePstnToConversationByKnocking(String rtcId, String userName, String phoneNumber, HashMap<String, Object> customData, ICoreAPIActionListener<KnockingCreateResponse> invitePstnToConversationByKnockingListener) {
        return networkManager.invitePstnToConversationByKnocking(applicationContext, rtcId, userName, phoneNumber, customData, invitePstnToConversationByKnockingListener);
    }

    /**
     * Invites rather than adds; unlike the add methods it returns nothing, so the result comes
     * only through the wrapped listener.
     */
    public void inviteUserToConversation(String conversationId, String userId, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:inviteUserToConversation() with conversationId: " + conversationId + " userId: " + userId);
        networkManager.inviteUserToConversation(applicationContext, conversationId, userId, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    public void inviteUserToConversationByUserName(String conversationId, String userName, final ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:inviteUserToConversation() with conversationId: " + conversationId + " userName: " + userName);
        networkManager.inviteUserToConversationByUserName(applicationContext, conversationId, userName, new DefaultCoreAPIActionListener<String>(addMemberListener, this));
    }

    /**
     * Passes muteOn and earmuffOn so the invited member's media starts in those states.
     */
    public void inviteUserToConversationWithMedia(String conversationId, String userId, boolean muteOn, boolean earmuffOn, ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:inviteUserToConversationWithMedia() with conversationId: " + conversationId + " userId: " + userId + " muteOn: " + muteOn + " earmuffOn: " + earmuffOn);
        networkManager.inviteUserToConversationWithMedia(applicationContext, conversationId, userId, muteOn, earmuffOn, new DefaultCoreAPIActionListener<>(addMemberListener, this));
    }

    public void inviteUserToConversationWithMediaByUserName(String conversationId, String userName, boolean muteOn, boolean earmuffOn, ICoreAPIActionListener<String> addMemberListener) {
        Log.d(TAG, "CoreConversationClient:inviteUserToConversationWithMedia() with conversationId: " + conversationId + " userName: " + userName + " muteOn: " + muteOn + " earmuffOn: " + earmuffOn);
        networkManager.inviteUserToConversationWithMediaByUserName(applicationContext, conversationId, userName, muteOn, earmuffOn, new DefaultCoreAPIActionListener<>(addMemberListener, this));
    }

    /**
     * Installs the network listener before connecting, so the CONNECTED state that starts the REST
     * login cannot be missed. The connect callbacks only log; the login outcome reaches the app
     * through loginUserListener and the login state listener. Returns the connection-request value
     * from NetworkManager.
     */
    public EConnectionRequest login(String token, ICoreAPIActionListener<User> loginUserListener) {
        Log.d(TAG, "CoreConversationClient:login()");
        registerToNetworkChanges(token, loginUserListener);
        return networkManager.connect(applicationContext, environmentHost, endpointPath, new ICoreAPIActionListener<ENetworkState>() {
            @Override
            public void onSuccess(ENetworkState data) {
                Log.d(TAG, "CoreConversationClient:connect:onSuccess() with network state: " + data);
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.d(TAG, "CoreConversationClient:connect:onError() with error: " + apiError.getMessage());
            }
        });
    }

    /**
     * Runs the server logout, then reports DISCONNECTED/LOGOUT, then closes the socket. Local data
     * and the device id are cleared only after the disconnect succeeds. If the server logout
     * fails, nothing is reported and the socket stays open.
     */
    public void logout() {
        Log.d(TAG, "CoreConversationClient:logout() ");
        networkManager.logout(applicationContext, new ICoreAPIActionListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                Log.d(TAG, "CoreConversationClient:logout:onSuccess()");
                notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus.DISCONNECTED, ILoginStateListener.eConnectionStatusReason.LOGOUT);
                networkManager.disconnect(new ICoreAPIActionListener<ENetworkState>() {
                    @Override
                    public void onSuccess(ENetworkState data) {
                        Log.d(TAG, "CoreConversationClient:logout:disconnect:onSuccess() with network state: " + data);
                        // These run only on the success path of the disconnect, so a failed
                        // disconnect leaves stored session data in place.
                        networkManager.clearData();
                        DeviceProperties.resetDeviceId(applicationContext);
                    }

                    @Override
                    public void onError(CoreConversationApiError apiError) {
                        Log.d(TAG, "CoreConversationClient:logout:disconnect:onError() with error: " + apiError.getMessage());
                    }
                });
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.d(TAG, "CoreConversationClient:logout:onError() with error: " + apiError.getMessage());
            }
        });
    }

    /**
     * Marks the event id as delivered for the member; eventType goes with it to NetworkManager.
     * The listener is wrapped.
     */
    public void markAsDelivered(String conversationId, String memberId, int eventId, EMessageType eventType, final ICoreAPIActionListener<Void> markAsDeliveredListener) {
        Log.d(TAG, "CoreConversationClient:markAsDelivered() with conversationId: " + conversationId + " memberId: " + memberId + " eventId: " + eventId + " type: " + eventType);
        networkManager.markAsDelivered(applicationContext, conversationId, memberId, eventId, eventType, new DefaultCoreAPIActionListener<Void>(markAsDeliveredListener, this));
    }

    /**
     * Same as markAsDelivered, but for the seen state.
     */
    public void markAsSeen(String conversationId, String memberId, int eventId, EMessageType eventType, final ICoreAPIActionListener<Void> markAsSeenListener) {
        Log.d(TAG, "CoreConversationClient:markAsSeen() with conversationId: " + conversationId + " memberId: " + memberId + " eventId: " + eventId + " type: " + eventType);
        networkManager.markAsSeen(applicationContext, conversationId, memberId, eventId, eventType, new DefaultCoreAPIActionListener<>(markAsSeenListener, this));
    }

    public void pauseLocalMedia(String conversationId, ERtcStreamType audioStreamType, ERtcStreamType videoStreamType) {
        Log.d(TAG, "CoreConversationClient:pauseLocalMedia() with conversationId: " + conversationId + " audioStreamType: " + audioStreamType + " videoStreamType: " + videoStreamType);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:pauseLocalMedia() media is unsupported");
            return;
        }
    }

    /**
     * All register methods pass the listener straight to NetworkManager, and the matching
     * unregister methods take no argument and clear it there. This client keeps no copy of any
     * listener.
     */
    public void registerToCustomEvents(ICoreEventListener<CustomEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToSipEvents() ");
        networkManager.registerToCustomEvents(eventListener);
    }

    public void registerToDTMFEvents(ICoreEventListener<DTMFEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToDTMFEvents() ");
        networkManager.registerToDTMFEvents(eventListener);
    }

    public void registerToLegStatusEvents(ICoreEventListener<LegStatusEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToDTMFEvents() ");
        networkManager.registerToLegStatusEvents(eventListener);
    }

    /**
     * Media updates use two listeners, one for media events and one for media action events, both
     * given to NetworkManager in one call.
     */
    public void registerToMediaEvents(ICoreEventListener<MediaEvent> mediaEventListener, ICoreEventListener<MediaActionEvent> mediaActionEventListener) {
        Log.d(TAG, "CoreConversationClient:registerToMediaEvents() ");
        networkManager.registerToMediaEvents(mediaEventListener, mediaActionEventListener);
    }

    public void registerToMemberEvents(ICoreEventListener<MemberEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToMemberEvents() ");
        networkManager.registerToMemberEvents(eventListener);
    }

    public void registerToMessageEvents(ICoreEventListener<MessageEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToMessageEvents() ");
        networkManager.registerToMessageEvents(eventListener);
    }

    public void registerToRTCEvents(ICoreEventListener<RtcEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToRTCEvents() ");
        networkManager.registerToRtcEvents(eventListener);
    }

    public void registerToSipEvents(ICoreEventListener<SipEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToSipEvents() ");
        networkManager.registerToSipEvents(eventListener);
    }

    public void registerToTypingEvents(ICoreEventListener<TypingEvent> eventListener) {
        Log.d(TAG, "CoreConversationClient:registerToTypingEvent() ");
        networkManager.registerToTypingEvents(eventListener);
    }

    /**
     * Removes the member given by memberIdToRemove. The wrapped listener means a session-ending
     * error here can also produce a DISCONNECTED status.
     */
    public void removeMemberFromConversation(String conversationId, String memberIdToRemove, ICoreAPIActionListener<Void> removeMemberListener) {
        Log.d(TAG, "CoreConversationClient:removeMemberFromConversation() with conversationId: " + conversationId + " memberId: " + memberIdToRemove);
        networkManager.removeMemberFromConversation(applicationContext, conversationId, memberIdToRemove, new DefaultCoreAPIActionListener<Void>(removeMemberListener, this));
    }

    public void resumeLocalMedia(String conversationId, ERtcStreamType audioStreamType, ERtcStreamType videoStreamType) {
        Log.d(TAG, "CoreConversationClient:resumeLocalMedia() with conversationId: " + conversationId + " audioStreamType: " + audioStreamType + " videoStreamType: " + videoStreamType);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:resumeLocalMedia() media is unsupported");
            return;
        }
    }

    /**
     * The RTC manager returns false when it cannot act, for example when mediaTypes has none it
     * can use. Then ErrorBank reports the error resource to the listener. With no RTC manager, or
     * when the call succeeds, this method itself does not call the listener.
     */
    public void resumeMedia(String conversationId, EnumSet<EMediaType> mediaTypes, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:resumeMedia() with conversationId: " + conversationId + " mediaTypes: " + mediaTypes);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:resumeMedia() media is unsupported");
            return;
        }
        if (!rtcManager.resumeMedia(conversationId, mediaTypes)) {
            Log.d(TAG, "CoreConversationClient:resumeMedia() missing params");
            ErrorBank.showError(applicationContext, R.string.suspend_media_mising_media_types, applicationContext, listener);
        }
    }

    /**
     * Hands the SDP answer straight to the RTC manager; with no RTC manager the answer is silently
     * dropped.
     */
    public void rtcAnswer(String conversationId, String sdpAnswer, String rtcId) {
        Log.d(TAG, "CoreConversationClient:rtcAnswer() with conversationId: " + conversationId + " sdpAnswer: " + sdpAnswer + " rtcId " + rtcId);
        if (isMediaSupported()) {
            rtcManager.answer(conversationId, sdpAnswer, rtcId);
        }
    }

    /**
     * Forwards the custom type and data map unchanged. The listener is not wrapped, so errors skip
     * handleError.
     */
    public void sendCustomEvent(String conversationId, String memberId, String customType, HashMap<String, Object> data, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:sendCustomEvent() with conversationId: " + conversationId + " memberId: " + memberId + " customType: " + customType + " customData:" + data);
        networkManager.sendCustomEvent(applicationContext, conversationId, memberId, customType, data, listener);
    }

    /**
     * Checks the digits before any request: 1 to 45 characters, each a decimal digit, a–d or A–D,
     * #, *, p or P. For example "12#*" is sent, while "" or "12x" make the listener get
     * illegalDTMF without a network call. A null digit throws a NullPointerException.
     */
    public void sendDTMF(String conversationId, String memberId, String digit, String type, String rtcId, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:sendTextMessage() with conversationId: " + conversationId + " memberId: " + memberId + " digit: " + digit);
        if (digit.matches("^[\\da-dA-D#*pP]{1,45}$$")) {
            networkManager.sendDTMF(applicationContext, conversationId, memberId, digit, type, rtcId, new DefaultCoreAPIActionListener<Void>(listener, this));
        } else {
            listener.onError(CoreConversationApiError.illegalDTMF(conversationId));
        }
    }

    /**
     * Two-step send: the file is uploaded to the image service, then a message carrying the
     * returned ImageRepresentation is sent. An upload error goes straight to the listener without
     * handleError; only the second step is wrapped.
     */
    public void sendImageMessage(String conversationId, String memberId, File image, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:sendImageMessage() with conversationId: " + conversationId + " memberId: " + memberId + " image: " + image);
        networkManager.uploadImage(applicationContext, image, imageProcessingServiceUrl, new ICoreAPIActionListener<ImageRepresentation>() {
            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.d(TAG, "CoreConversationClient:sendImageMessage() uploadImage:onError() with apiError: " + apiError);
                listener.onError(apiError);
            }

            @Override
            public void onSuccess(ImageRepresentation data) {
                Log.d(TAG, "CoreConversationClient:sendImageMessage() uploadImage:onSuccess() with data: " + data);
                // CoreConversationClient.this is needed here because a plain this would refer to
                // the anonymous upload listener, which is not an error handler.
                networkManager.sendImageMessage(applicationContext, conversationId, memberId, data, new DefaultCoreAPIActionListener<>(listener, CoreConversationClient.this));
            }
        });
    }

    /**
     * The text is sent as given, with no length or content check here; the result comes through
     * the wrapped listener.
     */
    public void sendTextMessage(String conversationId, String memberId, String messageText, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:sendTextMessage() with conversationId: " + conversationId + " memberId: " + memberId + " message: " + messageText);
        networkManager.sendTextMessage(applicationContext, conversationId, memberId, messageText, new DefaultCoreAPIActionListener<Void>(listener, this));
    }

    /**
     * Typing updates take no listener; the request state is returned directly to the caller.
     */
    public GeneralRequest.eRequestState sendTypingTextOff(String conversationId, String memberId) {
        Log.d(TAG, "CoreConversationClient:sendTypingTextOff() with conversationId: " + conversationId + " memberId: " + memberId);
        return networkManager.sendTypingTextOff(applicationContext, conversationId, memberId);
    }

    public GeneralRequest.eRequestState sendTypingTextOn(String conversationId, String memberId) {
        Log.d(TAG, "CoreConversationClient:sendTypingTextOn() with conversationId: " + conversationId + " memberId: " + memberId);
        return networkManager.sendTypingTextOn(applicationContext, conversationId, memberId);
    }

    /**
     * Enabling is posted to the main looper, so enableMedia always runs on the main thread and
     * this method returns before media has started. MediaInfo is built from conversationId in both
     * of its first two places, plus memberId.
     */
    public void startMedia(final String conversationId, final String memberId, final ERtcStreamType audioStreamType, final ERtcStreamType videoStreamType) {
        Log.d(TAG, "CoreConversationClient:startMedia() with conversationId: " + conversationId + " memberId: " + memberId + " audioStreamType: " + audioStreamType + " videoStreamType: " + videoStreamType);

        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:startMedia() media is unsupported");
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rtcManager.enableMedia(new MediaInfo(conversationId, conversationId, memberId), audioStreamType, videoStreamType);
            }
        });
    }

    /**
     * Like startMedia, the disable step is posted to the main thread and runs after this method
     * returns.
     */
    public void stopMedia(final String conversationId) {
        Log.d(TAG, "CoreConversationClient:disableMedia() with conversationId: " + conversationId);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:disableMedia() media is unsupported");
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rtcManager.disableMedia(conversationId);
            }
        });
    }

    /**
     * Mirrors resumeMedia: the listener is called, through ErrorBank, only when the RTC manager
     * returns false.
     */
    public void suspendMedia(String conversationId, EnumSet<EMediaType> mediaTypes, ICoreAPIActionListener<Void> listener) {
        Log.d(TAG, "CoreConversationClient:suspendMedia() with conversationId: " + conversationId + " mediaTypes: " + mediaTypes);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:suspendMedia() media is unsupported");
            return;
        }
        if (!rtcManager.suspendMedia(conversationId, mediaTypes)) {
            Log.d(TAG, "CoreConversationClient:suspendMedia() missing params");
            ErrorBank.showError(applicationContext, R.string.suspend_media_mising_media_types, applicationContext, listener);
        }
    }

    /**
     * Sends EEarmuffState.OFF, the opposite of earmuffMedia. The same early return without a
     * callback and the same unwrapped listener apply.
     */
    public void unearmuffMedia(String conversationId, String rtcId, String memberId, ICoreAPIActionListener<Void> eartListener) {
        Log.d(TAG, "CoreConversationClient:unearmuffMedia() with conversationId: " + conversationId + " memberId: " + memberId);
        if (!isMediaSupported()) {
            Log.w(TAG, "CoreConversationClient:unearmuffMedia() media is unsupported");
            return;
        }
        networkManager.rtcEarmuff(applicationContext, conversationId, rtcId, memberId, EEarmuffState.OFF, eartListener);
    }

    /**
     * Each unregister method clears the matching listener in NetworkManager and takes no
     * arguments.
     */
    public void unregisterToCustomEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToSipEvents() ");
        networkManager.unregisterToCustomEvents();
    }

    public void unregisterToDTMFEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToDTMFEvents() ");
        networkManager.unregisterToDTMFEvents();
    }

    public void unregisterToLegStatusEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToDTMFEvents() ");
        networkManager.unregisterToLegStatusEvents();
    }

    public void unregisterToMediaEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToMediaEvents() ");
        networkManager.unregisterToMediaEvents();
    }

    public void unregisterToMemberEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToMemberEvents() ");
        networkManager.unregisterToMemberEvents();
    }

    public void unregisterToMessageEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToMessageEvents() ");
        networkManager.unregisterToMessageEvents();
    }

    public void unregisterToRTCEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToRTCEvents() ");
        networkManager.unregisterToRtcEvents();
    }

    public void unregisterToSipEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToSipEvents() ");
        networkManager.unregisterToSipEvents();
    }

    public void unregisterToTypingEvents() {
        Log.d(TAG, "CoreConversationClient:unregisterToTypingEvent() ");
        networkManager.unregisterToTypingEvents();
    }

    /**
     * NetworkManager's stored token changes only after the server accepts the new one. On success
     * the order is: report CONNECTED/TOKEN_REFRESHED, store the token, then call the caller's
     * listener. Errors go only to the caller and do not pass through handleError.
     */
    public void updateToken(final String token, final ICoreAPIActionListener<Void> updateTokenListener) {
        Log.d(TAG, "CoreConversationClient:updateToken():");
        ICoreAPIActionListener<Void> tokenListener = new ICoreAPIActionListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                Log.d(TAG, "CoreConversationClient:onSuccess()");
                notifyConnectionStatusChanged(ILoginStateListener.eConnectionStatus.CONNECTED, ILoginStateListener.eConnectionStatusReason.TOKEN_REFRESHED);
                networkManager.setToken(token);
                updateTokenListener.onSuccess(data);
            }

            @Override
            public void onError(CoreConversationApiError apiError) {
                Log.d(TAG, "CoreConversationClient:updateToken:onError() with error: " + apiError.getMessage());
                updateTokenListener.onError(apiError);
            }
        };
        networkManager.updateToken(applicationContext, token, tokenListener);
    }
}
