/*
 * Provides the client's single entry point: a process-wide instance that wraps a core conversation
 * client and exposes login, users, conversations, calls and push handling through listener
 * callbacks. The constructor builds the core client and a login-state listener that tracks the
 * connection status, which every request method checks through isConnected() before calling the
 * core. After a successful login, startClientListeners wires internal member and message listeners
 * that record events in NexmoPushHandler and route member events to the incoming-call,
 * outgoing-call or receive-conversation handler. Outgoing server calls run in order: start prewarm
 * media, wait for the prewarm leg, then invite the phone number by knocking and wait for the
 * member join. The nested Builder collects settings into a NexmoClientConfig and registers the
 * instance through init.
 */
package com.obrenor.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoConnectionListener;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.CoreConversationClient;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.IKnockingMemberRequestListener;
import com.obrenor.clientcore.ILoginStateListener;
import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.IMessageEventListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.media.MRtcManager;
import com.obrenor.clientcore.media.enums.ERtcStreamType;
import com.obrenor.clientcore.model.KnockingCreateResponse;
import com.obrenor.clientcore.model.NexmoPushPayload;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.PushEventDeserializer;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.utils.logger.ILogger;
import com.obrenor.utils.logger.Log;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry point of the client SDK; holds the single client instance.
 */
public class NexmoClient {
    /**
     * Caps the size of a conversation fetch; no method here reads it.
     */
    private static final int MAX_CONVERSATION_GET = 30;
    /**
     * Static log tag that every instance and all static methods here log under.
     */
    static String TAG = NexmoClient.class.getName();

    /**
     * Core client built once in the constructor; every network call and media operation here goes
     * through it.
     */
    final CoreConversationClient coreConversationClient;
    /**
     * Null until the first successful login, because startClientListeners creates it.
     */
    private NexmoCoreEventsListenersManager nexmoCoreEventsListenersManager;
    private NexmoClientOutgoingCallHandler outgoingCallClientHandler;
    private NexmoClientIncomingCallHandler incomingCallClientHandler;
    /**
     * The call and conversation handlers are also created by startClientListeners, so they exist
     * only after a login succeeds.
     */
    private NexmoClientReceiveConversationHandler receiveConversationHandler;

    /**
     * The same instance is handed to the outgoing call handler, so pending knocking requests
     * registered here and the handler share one registry.
     */
    private final NexmoClientKnockingRequestsManager knockingRequestsManager = new NexmoClientKnockingRequestsManager();
    /**
     * The same instance is given to the MRtcManager in the constructor and is used by serverCall
     * to wait for a prewarm leg.
     */
    private final NexmoClientPrewarmLegManager prewarmLegManager = new NexmoClientPrewarmLegManager();

    /**
     * Holds the application context rather than the context passed in, so this field never keeps a
     * shorter-lived context alive.
     */
    private final Context context;
    private final NexmoClientConfig config;

    /**
     * Set on login success and cleared when the core reports DISCONNECTED; login treats a non-null
     * value as already logged in.
     */
    @Nullable
    NexmoUser user;
    private NexmoConnectionListener connectionListener;
    /**
     * Listener lists are synchronized wrappers because listeners may be added from app code while
     * core callbacks dispatch to them.
     */
    private final List<NexmoIncomingCallListener> incomingCallListeners =
            Collections.synchronizedList(new ArrayList<NexmoIncomingCallListener>());
    private final List<NexmoReceiveConversationListener> receiveConversationListeners =
            Collections.synchronizedList(new ArrayList<NexmoReceiveConversationListener>());
    /**
     * Set as soon as login or updateAuthToken is called, cleared on login failure or on
     * DISCONNECTED; together with user it guards login against repeat calls.
     */
    private String authToken;
    @Nullable
    private IMemberEventListener newConversationClientListener;
    /**
     * Starts as UNKNOWN, so isConnected() is false and every guarded request fails with
     * SDKNotConnectedError until the core reports CONNECTED.
     */
    private NexmoConnectionListener.ConnectionStatus connectionStatus =
            NexmoConnectionListener.ConnectionStatus.UNKNOWN;

    /**
     * Singleton slot written only inside init under nexmoClientSync and cleared by shutdown.
     */
    private static NexmoClient nexmoClient;
    private static final Object nexmoClientSync = new Object();

    @Nullable
    private NexmoConversationsPage nexmoConversationsPager;

    /**
     * Inner class, so it can only be created from an instance method; it carries the code
     * "general" and no further detail.
     */
    public class SDKNotConnectedError extends NexmoApiError {
        public SDKNotConnectedError() {
            super("general", "SDK not connected", null, null);
        }
    }

    /**
     * Built the same way as SDKNotConnectedError with its own message; nothing in this class
     * creates one.
     */
    public class SDKNotInitialisedError extends NexmoApiError {
        public SDKNotInitialisedError() {
            super("general", "SDK not initialised", null, null);
        }
    }

    /**
     * Reachable from outside the class, so a caller can create instances that bypass init and are
     * never stored in the singleton slot.
     */
    public NexmoClient(@NonNull NexmoClientConfig config,
                        @NonNull Context context) {

        TAG += ":" + System.identityHashCode(this) + ":";
        Log.d(TAG, TAG + ":NexmoClient() with environmentHost: " + config.environmentHost + " endpointPath: " + config.endpointPath + " imageProcessingServiceUrl: " + config.imageProcessingServiceUrl + " logLevel: " + config.logLevel + " statsInterval: " + config.statsInterval);
        this.context = context.getApplicationContext();
        this.config = config;
        // Bridge from the core login state to the public listener; it is the only place
        // connectionStatus changes.
        ILoginStateListener loginStateListener = new ILoginStateListener() {
            @Override
            public void onConnectionStatusChange(ILoginStateListener.eConnectionStatus eConnectionStatus, ILoginStateListener.eConnectionStatusReason eConnectionStatusReason) {
                Log.d(TAG, "ILoginStateListener:onLoginStateChange() with eConnectionStatus: " + eConnectionStatus + " eConnectionStatusReason: " + eConnectionStatusReason);
                // Core status and reason are mapped to the public enums before being stored or
                // forwarded.
                NexmoConnectionListener.ConnectionStatus connectionStatus = NexmoConnectionListener.ConnectionStatus.fromCoreConnectionStatus(eConnectionStatus);
                NexmoConnectionListener.ConnectionStatusReason connectionStatusReason = NexmoConnectionListener.ConnectionStatusReason.fromCoreConnectionStatusReason(eConnectionStatusReason);
                NexmoClient.this.connectionStatus = connectionStatus;
                // On DISCONNECTED both user and authToken are cleared, which opens the guard in
                // login so the app can log in again.
                if (connectionStatus == NexmoConnectionListener.ConnectionStatus.DISCONNECTED) {
                    NexmoClient.this.user = null;
                    NexmoClient.this.authToken = null;
                }

                // The app listener is optional; without one, status changes are only stored.
                if (NexmoClient.this.connectionListener != null) {
                    NexmoClient.this.connectionListener.onConnectionStatusChange(connectionStatus, connectionStatusReason);
                }
            }
        };
        // Each core setting comes from the config getters, so changing the config afterwards does
        // not change the built core client.
        coreConversationClient = new CoreConversationClient.ConversationClientBuilder()
                .logLevel(config.getLogLevel())
                .logKey(config.getLogKey())
                .rtcManager(new MRtcManager(prewarmLegManager))
                .restEnvironmentHost(config.getRestEnvironmentHost())
                .environmentHost(config.getEnvironmentHost())
                .endpointPath(config.getEndpointPath())
                .stunServerUrls(config.getIceServerUrls())
                .useFirstIceCandidate(config.isUseFirstIceCandidate())
                .build(context, loginStateListener);

    }

    /**
     * MUST be called before getting the client instance
     *
     * @param config The configuration for this instance of NexmoClient
     * @param context Application context
     * @throws NexmoClientExceptionAlreadyBuilt if an instance already exists
     */
    private static NexmoClient init(@NonNull NexmoClientConfig config,
                            @NonNull Context context) throws NexmoClientExceptionAlreadyBuilt {

        // First check runs without the lock so the common already-built case throws without
        // synchronizing.
        NexmoClient ret = get();

        if(ret != null) {
            throw new NexmoClientExceptionAlreadyBuilt();
        }

        // Second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        synchronized (nexmoClientSync){

            ret = get();

            if(ret != null) {
                throw new NexmoClientExceptionAlreadyBuilt();
            }

            // The singleton is published only after the constructor has fully built the core
            // client.
            nexmoClient = new NexmoClient(config,context);
            ret = nexmoClient;
        }

        return ret;

    }

    /**
     * Gets the NexmoClient instance
     */
    @Nullable
    public static NexmoClient get(){
        // Returns null before Builder.build runs and again after shutdown.
        return nexmoClient;
    }

    /**
     * Returns the user object for the NexmoClient SDK
     *
     * @return Returns the user object for the NexmoClient SDK
     */
    @Nullable
    public final NexmoUser getUser() {
        return user;
    }

    /**
     * Returns the NexmoUser that belong to provided userId
     */
    public void getUser(@NonNull final String userId, @NonNull final NexmoRequestListener<NexmoUser> listener) {
        // Asks the core for any user by id; the result does not touch the stored user field.
        Log.d(TAG, TAG + ":getUser() with userId: " + userId);

        // Not connected: the listener gets SDKNotConnectedError at once and the core is not
        // called.
        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:getUser(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
            return;
        }
        coreConversationClient.getUser(userId, new ICoreAPIActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                Log.d(TAG, TAG + ":getUser:onSuccess() with user: " + user.toString());
                listener.onSuccess(new NexmoUser(user));
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":getUser:onError() with error: " + coreConversationApiError);
                listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    /**
     * Kept for the older signature; forwards with a null state.
     */
    @Deprecated
    public void getConversations(@Nullable Integer pageSize, @Nullable NexmoPageOrder order, @NonNull final NexmoRequestListener<NexmoConversationsPage> listener) {
        Log.d(TAG, TAG + ":getConversationPager() with pageSize: " + pageSize + " order: " + order);
        getConversations(pageSize, null, order, listener);
    }

    /**
     * Needs a connected, logged-in client since it reads the stored user's id for the page
     * request.
     */
    public void getConversations(@Nullable Integer pageSize, @Nullable String state, @Nullable NexmoPageOrder order, @NonNull final NexmoRequestListener<NexmoConversationsPage> listener) {
        Log.d(TAG, TAG + ":getConversationPager() with pageSize: " + pageSize + " state: " + state + " order: " + order);
        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:getConversationPager(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
            return;
        }
        // Passes the page size, order and state straight through; the third argument is always
        // null here.
        coreConversationClient.getConversationsPage(user.getId(), pageSize, null, order, state, new ICoreAPIActionListener<PageResponse<Conversation>>() {
            @Override
            public void onSuccess(PageResponse<Conversation> data) {
                // The core page is converted into a NexmoPage of NexmoConversation, and only that
                // converted result is handed back.
                NexmoConversationsPage.CreateNexmoConversationsPageFromConversation(data, new NexmoRequestListener<NexmoPage<NexmoConversation>>() {
                    @Override
                    public void onSuccess(@NotNull NexmoPage<NexmoConversation> listResult) {
                        // A null converted page is reported as the core's empty-result error
                        // rather than passed on as success.
                        if (listResult == null) {
                            listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                            return;
                        }
                        // The caller receives a fresh NexmoConversationsPage built from the
                        // converted page's underlying response.
                        listener.onSuccess(new NexmoConversationsPage(listResult.getPageResponse()));
                    }

                    @Override
                    public void onError(@NotNull NexmoApiError nexmoApiError) {
                        listener.onError(nexmoApiError);
                    }
                });
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }


    /**
     * Checks if a given push notification is a Nexmo client push notification. Use before {@link #processPushNotification(Map data, NexmoPushEventListener listener) processPushNotification}
     * @param data push notification data
     * @return true if push notification is a Nexmo client push notification, false otherwise
     */
    public static boolean isNexmoPushNotification(@NonNull Map<String, String> data){
        Log.d(TAG, TAG + ":isNexmoPushNotification() with data: " + data);
        // Static, so the app can test a push payload before any instance exists or before login.
        return CoreConversationClient.isNexmoClientPushMessage(data);
    }


    /**
     * Called from login's success callback, so each successful login builds a new events manager
     * and new handlers; the parameter is not read.
     */
    private void startClientListeners(@NonNull NexmoClient client) {
        nexmoCoreEventsListenersManager = new NexmoCoreEventsListenersManager(this);
        incomingCallClientHandler = new NexmoClientIncomingCallHandler();
        outgoingCallClientHandler = new NexmoClientOutgoingCallHandler(knockingRequestsManager);
        receiveConversationHandler = new NexmoClientReceiveConversationHandler();

        // Internal MemberEvent listener for SDK use
        IMemberEventListener internalMemberEventListeners = new IMemberEventListener() {
            @Override
            public void onMemberEvent(@NonNull MemberEvent memberEvent) {
                // Events NexmoPushHandler does not report as unhandled are dropped here, so an
                // event is not processed twice.
                if(!NexmoPushHandler.isUnhandledEventForEvent(memberEvent)){
                    return;
                }
                // Every accepted event is recorded before routing, even if no handler takes it.
                NexmoPushHandler.addEvent(memberEvent);
                // Checks run in this order and stop at the first match: an event that counts as
                // both incoming and outgoing goes only to the incoming-call handler.
                if (incomingCallClientHandler.isIncomingPhoneCall(memberEvent)) {
                    incomingCallClientHandler.onMemberEvent(memberEvent);
                } else if (outgoingCallClientHandler.isOutgoingPhoneCall(memberEvent)) {
                    outgoingCallClientHandler.onMemberEvent(memberEvent);
                } else if (receiveConversationHandler.isReceiveConversation(memberEvent)) {
                    receiveConversationHandler.onMemberEvent(memberEvent);
                }
            }
        };

        nexmoCoreEventsListenersManager.addNexmoMemberEventListener(internalMemberEventListeners);

        // Internal MessageEvent listener for SDK use
        nexmoCoreEventsListenersManager.addNexmoMessageEventListener(new IMessageEventListener() {
            // Message events are only recorded in NexmoPushHandler; no handler is called for them.
            @Override
            public void onMessageEvent(@NonNull MessageEvent messageEvent) {
                NexmoPushHandler.addEvent(messageEvent);
            }
        });
    }

    /**
     * See {@link NexmoIncomingCallListener}
     *
     * @param newConversationClientListener Listener for incoming events
     */
    public void addIncomingCallListener(@NonNull NexmoIncomingCallListener newConversationClientListener) {
        // Duplicates are not checked, so a listener added twice is called twice per incoming call.
        incomingCallListeners.add(newConversationClientListener);
    }

    /**
     * See {@link NexmoReceiveConversationListener}
     *
     * @param newConversationListener Listener for incoming events
     */
    public void addReceiveConversationListener(@NonNull NexmoReceiveConversationListener newConversationListener) {
        receiveConversationListeners.add(newConversationListener);
    }

    /**
     * Dispatches on the handler kind: IN_APP goes to inAppCall, SERVER to serverCall with no tags,
     * and UNKNOWN fails with an invalid-argument error naming the value.
     */
    @Deprecated
    public void call(@NonNull String user, @NonNull NexmoCallHandler nexmoCallHandler, @NonNull NexmoRequestListener<NexmoCall> callback) {
        Log.d(TAG, TAG + ":call() with user:" + user + ", NexmoCallHandler: " + nexmoCallHandler.name());

        // The connection check happens here; inAppCall and serverCall do not check it themselves.
        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:call(): SDK not connected");
            callback.onError(new SDKNotConnectedError());
            return;
        }

        switch (nexmoCallHandler) {
            case IN_APP:
                inAppCall(user, callback);
                break;
            case SERVER:
                serverCall(user, null, callback);
                break;
            case UNKNOWN:
                Log.d(TAG, TAG + "call:onError() with error: NexmoCallHandler:" + nexmoCallHandler);
                callback.onError(NexmoApiError.fromCoreError(CoreConversationApiError.invalidArgs(getContext(), "NexmoCallHandler:" + nexmoCallHandler)));
                break;
        }
    }

    /**
     * Removes push notification from current user
     * @param listener Request listener for the result
     */
    public void disablePushNotifications(@NonNull final NexmoRequestListener<Void> listener) {
        // Needs a connected client; the core request result is passed through, with core errors
        // converted to NexmoApiError.
        Log.d(TAG, "NexmoClient:disablePushNotifications()");

        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:disablePushNotifications(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
            return;
        }

        coreConversationClient.disablePushNotifications(new ICoreAPIActionListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    /**
     * Attaches push notification to current user.
     * @param pushToken push notification (token)
     * @param listener Request listener for the result
     */
    public void enablePushNotifications(@NonNull String pushToken, @NonNull final NexmoRequestListener<Void> listener) {
        // Same flow as disablePushNotifications, with the push token passed to the core.
        Log.d(TAG, "NexmoClient:enablePushNotifications(): with authToken: " + pushToken);

        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:enablePushNotifications(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
            return;
        }

        coreConversationClient.enablePushNotifications(pushToken, new ICoreAPIActionListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    /**
     * Null before login, after a failed login and after a disconnect.
     */
    @Nullable
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the same config object given to the constructor, which for Builder.build is the
     * builder itself.
     */
    public NexmoClientConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }


    /**
     * Fetches conversation info by id and wraps it; unlike newConversation it does not request all
     * members.
     */
    public void getConversation(@NonNull String conversationId, @NonNull final NexmoRequestListener<NexmoConversation> callback) {
        Log.d(TAG, TAG + ":getConversation() with conversationId: " + conversationId);
        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:getConversation(): SDK not connected");
            callback.onError(new SDKNotConnectedError());
            return;
        }

        coreConversationClient.getConversationInfo(conversationId, new ICoreAPIActionListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                Log.d(TAG, TAG + ":getConversation:getConversationInfo:onSuccess() with conversation: " + conversation.toString());
                callback.onSuccess(new NexmoConversation(conversation));
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":getConversation:getConversationInfo:onError() with error: " + coreConversationApiError);
                callback.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    public CoreConversationClient getCoreConversationClient() {
        return coreConversationClient;
    }

    public NexmoCoreEventsListenersManager getNexmoCoreEventsListenersManager() {
        return nexmoCoreEventsListenersManager;
    }

    /**
     * Fixed string returned as-is; nothing here derives it.
     */
    public String getSDKVersion() {
        return "3.1.1";
    }

    /**
     * Creates a conversation with a generated name and lets NexmoClientClosure16 continue with the
     * callee and callback once the core replies.
     */
    public void inAppCall(@NonNull String callee, @NonNull final NexmoRequestListener<NexmoCall> callback) {
        Log.d(TAG, TAG + ":inAppCall() with user:" + callee);

        // Builds the name from "CALL_" plus a random UUID string, so each call gets a 41-character
        // name unlikely to collide.
        String conversationName = "CALL_" + UUID.randomUUID().toString();

        // Passes null in the first slot and the generated string in the second, the slots
        // newConversation fills with name and display name.
        coreConversationClient.createConversation(null, conversationName, new NexmoClientClosure16(this, callback, callee));
    }

    /**
     * Needs a logged-in user, since the caller name comes from getUser().getName().
     */
    public void invitePstnToCallByKnocking(@NonNull String phoneNumber, final @NonNull PrewarmLeg prewarmLeg, @Nullable HashMap<String, Object> tags, final @NonNull NexmoRequestListener<NexmoCall> nexmoRequestListener) {
        Log.d(TAG, TAG + ":invitePstnToCallByKnocking() with callee:" + phoneNumber + " prewarmLeg:" + prewarmLeg.toString());
        // Shared between the two listeners below so a timeout after an already-reported core error
        // does not report a second error.
        final AtomicBoolean requestFailed = new AtomicBoolean(false);
        // The core returns a request id at once; it is the key under which the knocking request is
        // registered below.
        final String requestId = coreConversationClient.invitePstnToConversationByKnocking(
                prewarmLeg.getConnectionRtcId(), getUser().getName(), phoneNumber, tags, new ICoreAPIActionListener<KnockingCreateResponse>() {

            @Override
            public void onSuccess(@NonNull KnockingCreateResponse knockingCreateResponse) {
                Log.d(TAG, TAG + ":invitePstnToConversationByKnocking:onSuccess() with: " + knockingCreateResponse);
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":invitePstnToConversationByKnocking:onError() with error: " + coreConversationApiError);
                // Marks the failure before stopping the prewarm media and telling the caller.
                requestFailed.set(true);
                coreConversationClient.stopMedia(prewarmLeg.getPrewarmConversationId());
                nexmoRequestListener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
        // Waits for a member join on this request id; the outgoing call handler holds the same
        // knockingRequestsManager.
        knockingRequestsManager.addPendingKnockingRequest(requestId, new IKnockingMemberRequestListener() {
            @Override
            public void onMemberJoinEvent(@NonNull MemberEvent memberEvent) {
                Log.d(TAG, TAG + ":addPendingKnockingRequest:onMemberJoinEvent() with: " + memberEvent.toString());
                // The join event supplies the member and conversation ids, which are written onto
                // the prewarm leg before the call object is built from it.
                prewarmLeg.setMemberId(memberEvent.getMemberId());
                prewarmLeg.setConversationId(memberEvent.getConversationId());
                Member member = new Member(memberEvent);
                nexmoRequestListener.onSuccess(new NexmoCall(member, prewarmLeg));
            }

            @Override
            public void onTimeoutMemberJoinEvent(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":addPendingKnockingRequest:onTimeoutMemberJoinEvent()");
                // If the core request already failed, media is stopped and the caller notified by
                // that path, so the timeout does nothing.
                if (requestFailed.get()) {
                    return;
                }
                coreConversationClient.stopMedia(prewarmLeg.getPrewarmConversationId());
                nexmoRequestListener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    /**
     * Only CONNECTED counts; UNKNOWN, the starting value, and every other status return false.
     */
    public boolean isConnected() {
        return connectionStatus == NexmoConnectionListener.ConnectionStatus.CONNECTED;
    }

    /**
     * Login user into NexmoClient SDK. {@link NexmoConnectionListener} Listener for success
     * or error result. See {@link #updateAuthToken(String newAuthToken) UpdateAuthToken} if authToken expires.
     *
     * @param loginUserAuthToken valid authentication token for NexmoClient user
     */
    public void login(@NonNull final String loginUserAuthToken) {
        Log.d(TAG, TAG + ":login()");
        // Runs only when no user and no token are stored; any other call just logs a warning.
        if (user == null && authToken == null) {
            // The token is stored before the request so a second login call while this one is
            // pending hits the guard.
            authToken = loginUserAuthToken;
            coreConversationClient.login(loginUserAuthToken, new ICoreAPIActionListener<User>() {
                @Override
                public void onSuccess(@NonNull User user) {
                    Log.d(TAG, TAG + ":login:onSuccess() with: " + user.toString());
                    // A user object is stored straight from the login reply so getUser() works
                    // immediately.
                    NexmoClient.this.user = new NexmoUser(user);
                    // Internal event routing starts only after login succeeds.
                    NexmoClient.this.startClientListeners(NexmoClient.this);
                    // Refetches the same user by id; on success it replaces the stored user, and
                    // on failure the login reply's user is kept.
                    coreConversationClient.getUser(user.getId(), new ICoreAPIActionListener<User>() {
                        @Override
                        public void onSuccess(User user) {
                            Log.d(TAG, TAG + ":getUser:onSuccess() with user: " + user.toString());
                            NexmoClient.this.user = new NexmoUser(user);
                        }

                        @Override
                        public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                            Log.d(TAG, TAG + ":getUser:onError() with error: " + coreConversationApiError);
                        }
                    });
                }

                @Override
                public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                    Log.d(TAG, TAG + ":login:onError() with error: " + coreConversationApiError);
                    // Clearing the token reopens the login guard so the app can retry.
                    authToken = null;
                    // Reports the stored status, which login did not change, with NETWORK_ERROR as
                    // the reason for any core login failure.
                    if (connectionListener != null) {
                        connectionListener.onConnectionStatusChange(connectionStatus, NexmoConnectionListener.ConnectionStatusReason.NETWORK_ERROR);
                    }
                }
            });
        } else {
            Log.w(TAG, TAG + ":login() user already connected");
        }
    }

    /**
     * logs user out of NexmoClient SDK
     */
    public void logout() {
        Log.d(TAG, TAG + ":logout");
        // Push removal is requested first because disablePushNotifications refuses to run unless
        // the client reports CONNECTED; its result is only logged.
        disablePushNotifications(new NexmoRequestListener<Void>() {
            @Override
            public void onSuccess(@NonNull Void result) {
                Log.d(TAG, "NexmoClient:disablePushNotifications:onSuccess() invoked.");
            }

            @Override
            public void onError(@Nullable NexmoApiError error) {
                Log.d(TAG, "NexmoClient:disablePushNotifications:onError() with error: " + error);
            }
        });
        // Core logout follows; user and token are cleared later when the core reports
        // DISCONNECTED.
        coreConversationClient.logout();
    }

    /**
     * Create a new conversation
     *
     * @param conversationDisplayName conversation display name
     * @param callback                {@link NexmoConversation} Listener for success on return or error.
     */
    public void newConversation(@NonNull String conversationName, @NonNull String conversationDisplayName, @NonNull final NexmoRequestListener<NexmoConversation> callback) {
        // Two steps: create the conversation, then fetch it with all members, so success returns a
        // full NexmoConversation and a failure in either step reaches the callback.
        Log.d(TAG, TAG + ":newConversation() with conversationName: " + conversationName + " conversationDisplayName: " + conversationDisplayName);
        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:newConversation(): SDK not connected");
            callback.onError(new SDKNotConnectedError());
            return;
        }

        coreConversationClient.createConversation(conversationName, conversationDisplayName, new ICoreAPIActionListener<String>() {
            @Override
            public void onSuccess(@NonNull String conversationId) {
                Log.d(TAG, TAG + ":newConversation:onSuccess() with conversationId: " + conversationId);

                coreConversationClient.getConversationInfoWithAllMembers(conversationId, new ICoreAPIActionListener<Conversation>() {
                    @Override
                    public void onSuccess(@NonNull Conversation conversation) {
                        Log.d(TAG, TAG + ":newConversation:getConversationInfo:onSuccess() with conversation: " + conversation.toString());
                        callback.onSuccess(new NexmoConversation(conversation));
                    }

                    @Override
                    public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                        Log.d(TAG, TAG + ":newConversation:getConversationInfo:onError() with error: " + coreConversationApiError);
                        callback.onError(NexmoApiError.fromCoreError(coreConversationApiError));
                    }
                });
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":newConversation:onError() with error: " + coreConversationApiError);
                callback.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    /**
     * Sends the call to every registered incoming-call listener through
     * NexmoClientEventDispatcher.
     */
    public void onIncomingCall(NexmoCall call) {
        for (NexmoIncomingCallListener nexmoClientListener : incomingCallListeners) {
            NexmoClientEventDispatcher.dispatchIncomingCall(call, nexmoClientListener);
        }
    }

    /**
     * Sends the conversation to every registered receive-conversation listener the same way.
     */
    public void onReceiveConversation(NexmoConversation conversation) {
        for (NexmoReceiveConversationListener nexmoReceiveConversationListener : receiveConversationListeners) {
            NexmoClientEventDispatcher.dispatchReceiveConversationListener(conversation, nexmoReceiveConversationListener);
        }
    }

    /**
     * Returns the parsed push payload from PushEventDeserializer as well as passing the data to
     * NexmoPushHandler.
     */
    public NexmoPushPayload processNexmoPush(@NonNull Map<String, String> data, @NonNull final NexmoPushEventListener listener) {
        Log.d(TAG, "NexmoClient:processPushNotification() with data: " + data);

        // When not connected the listener gets SDKNotConnectedError; the handling and parsing
        // below still run.
        if(!isConnected()){
            Log.d(TAG, "NexmoClient:processPushNotification(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
        }

        NexmoPushHandler.handleCommsPush(data, listener);
        return PushEventDeserializer.parseNexmoPushEvent(data);
    }

    /**
     * Older variant: returns nothing and stops after the not-connected error.
     */
    @Deprecated
    public void processPushNotification(@NonNull Map<String, String> data, @NonNull final NexmoPushEventListener listener) {
        Log.d(TAG, "NexmoClient:processPushNotification() with data: " + data);

        if (!isConnected()) {
            Log.d(TAG, "NexmoClient:processPushNotification(): SDK not connected");
            listener.onError(new SDKNotConnectedError());
            return;
        }

        NexmoPushHandler.handleCommsPush(data, listener);
    }

    /**
     * Removes every incoming-call listener at once; there is no way to remove a single one.
     */
    public void removeIncomingCallListeners() {
        incomingCallListeners.clear();
    }

    /**
     * Clears all receive-conversation listeners.
     */
    public void removeNewConversationListener() {
        receiveConversationListeners.clear();
    }


    /**
     * Starts an outgoing phone call; the steps run in order through callbacks, and the request
     * listener hears the result only at the end.
     */
    public void serverCall(@NonNull String phoneNumber, @Nullable final HashMap<String, Object> tags, @NonNull final NexmoRequestListener<NexmoCall> nexmoRequestListener) {
        Log.d(TAG, TAG + ":serverCall() with user:" + phoneNumber);
        // A random id names the prewarm conversation so media can start before any real
        // conversation exists.
        final String prewarmConversationId = UUID.randomUUID().toString();
        // Media starts first, so the prewarm leg manager has something to report on.
        coreConversationClient.startMedia(prewarmConversationId, "PREWARM", ERtcStreamType.SEND_RECEIVE, ERtcStreamType.NONE);
        // The leg manager shares its instance with the MRtcManager, which lets the media side
        // report the leg for this id.
        prewarmLegManager.addPrewarmLeg(prewarmConversationId, new ICoreAPIActionListener<PrewarmLeg>() {
            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.d(TAG, TAG + ":addCreatePrewarmLeg:onError() with error: " + coreConversationApiError);
                // On failure the media is stopped and the leg entry removed before the caller is
                // told, so nothing stays registered for this id.
                coreConversationClient.stopMedia(prewarmConversationId);
                prewarmLegManager.removePrewarmLeg(prewarmConversationId);
                nexmoRequestListener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }

            @Override
            public void onSuccess(@NonNull final PrewarmLeg prewarmLeg) {
                Log.d(TAG, TAG + ":addCreatePrewarmLeg:onSuccess() with rtcId: " + prewarmLeg);
                // Success continues with the knocking invite, which then owns the rest of the
                // outcome.
                invitePstnToCallByKnocking(phoneNumber, prewarmLeg, tags, nexmoRequestListener);
            }
        });
    }


    /**
     * Replaces any previous listener; null stops status notifications.
     */
    public void setConnectionListener(@Nullable NexmoConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Resets the NexmoClient instance and allows for re-initialization with a new configuration
     */
    public void shutdown() {
        // Core logout runs first, then the singleton slot is emptied so init can build a new
        // instance.
        coreConversationClient.logout();
        nexmoClient = null;
    }

    /**
     * Updates existing NexmoClient authentication token. {@link NexmoConnectionListener} Listener for success
     * or error result.
     *
     * @param newAuthToken valid authentication token for NexmoClient user
     */
    public void updateAuthToken(@NonNull final String newAuthToken) {
        // Token refresh; the new token replaces the stored one before the core confirms it.
        Log.d(TAG, TAG + ":updateAuthToken()");
        authToken = newAuthToken;
        coreConversationClient.updateToken(newAuthToken, new ICoreAPIActionListener<Void>() {

            @Override
            public void onSuccess(Void data) {
                Log.s(TAG, "updateToken success " + newAuthToken);
            }

            @Override
            public void onError(@NonNull CoreConversationApiError coreConversationApiError) {
                Log.s(TAG, "updateToken failed " + newAuthToken);
                // On failure the app listener hears the unchanged status with NETWORK_ERROR as the
                // reason; the stored token is not reverted.
                if (connectionListener != null) {
                    connectionListener.onConnectionStatusChange(connectionStatus, NexmoConnectionListener.ConnectionStatusReason.NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * {@link NexmoClientConfig}
     */
    public static class Builder extends NexmoClientConfig {

        /**
         * Uses the builder itself as the config, so the settings chosen on it become the client's
         * config.
         */
        @SuppressWarnings("unused")
        public NexmoClient build(@NonNull final Context context) {
            try {
                init(this, context);
            } catch (NexmoClientExceptionAlreadyBuilt nexmoClientExceptionAlreadyBuilt) {
                // An already-built client is only logged, not rethrown.
                Log.c("NexmoClientConfig",nexmoClientExceptionAlreadyBuilt.getMessage());
            }finally {
                // Returns whatever is in the singleton slot, either the new client or the one
                // built earlier with its original settings.
                return NexmoClient.get();
            }
        }

        /**
         * Each setter writes the inherited config field and returns the builder for chaining.
         */
        public Builder endpointPath(String endpointPath) {
            this.endpointPath = endpointPath;
            return this;
        }

        public Builder environmentHost(String environmentHost) {
            this.environmentHost = environmentHost;
            return this;
        }

        @SuppressWarnings("unused")
        public Builder iceServerUrls(String[] iceServerUrls) {
            this.iceServerUrls = iceServerUrls;
            return this;
        }

        public Builder imageProcessingServiceUrl(String imageProcessingServiceUrl) {
            this.imageProcessingServiceUrl = imageProcessingServiceUrl;
            return this;
        }

        @SuppressWarnings("unused")
        public Builder logKey(long logKey) {
            this.logKey = logKey;
            return this;
        }

        public Builder logLevel(ILogger.eLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder restEnvironmentHost(String restEnvironmentHost) {
            this.restEnvironmentHost = restEnvironmentHost;
            return this;
        }

        @SuppressWarnings("unused")
        private Builder statsInterval(int statsInterval) {
            this.statsInterval = statsInterval;
            return this;
        }

        @SuppressWarnings("unused")
        public Builder useFirstIceCandidate(boolean useFirstIceCandidate) {
            this.useFirstIceCandidate = useFirstIceCandidate;
            return this;
        }
    }

    /**
     * Default settings used when the matching builder method is not called.
     */
    public static class NexmoClientConfig {

        String restEnvironmentHost = "https://api.obrenor.com/";
        String environmentHost = "https://ws.obrenor.com";
        String endpointPath = "/rtc/";
        String imageProcessingServiceUrl = "v1/image/";
        /**
         * Logging defaults to NONE and the log key to zero.
         */
        ILogger.eLogLevel logLevel = ILogger.eLogLevel.NONE;
        long logKey = 0;
        int statsInterval = 1_000;
        /**
         * By default ICE uses a single public STUN server.
         */
        String[] iceServerUrls = {"stun:stun.l.google.com:19302"};
        /**
         * Off by default; passed to the core builder as is.
         */
        boolean useFirstIceCandidate = false;

        public String getEndpointPath() {
            return endpointPath;
        }

        public String getEnvironmentHost() {
            return environmentHost;
        }

        public String[] getIceServerUrls() {
            return iceServerUrls;
        }

        public String getImageProcessingServiceUrl() {
            return imageProcessingServiceUrl;
        }

        public long getLogKey() {
            return logKey;
        }

        public ILogger.eLogLevel getLogLevel() {
            return logLevel;
        }

        public String getRestEnvironmentHost() {
            return restEnvironmentHost;
        }

        public int getStatsInterval() {
            return statsInterval;
        }

        public boolean isUseFirstIceCandidate() {
            return useFirstIceCandidate;
        }
    }
}
