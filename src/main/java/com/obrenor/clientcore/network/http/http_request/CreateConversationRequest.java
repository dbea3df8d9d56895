/*
 * Creates a conversation over HTTP and reports the server-assigned conversation id asynchronously.
 * The constructor stores the unique name and the display name. `send` wraps them in a
 * `Conversation` body and enqueues the create call with the auth token, session id and user agent
 * from `HeaderData`. It then returns `getClientReference()` immediately. The Retrofit callback
 * later resolves the listener from `getListener()` with either the id or an error.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.conversation.ConversationId;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

import java.io.IOException;

/**
 * A class for the create conversation request
 */
public class CreateConversationRequest extends HttpRequest<String> {
    private static final String TAG = CreateConversationRequest.class.getName();

    private final String conversationDisplayName;
    private final String conversationName;

    /**
     * Constructor - will save reference. no operation here
     * @param conversationName the conversation name (unique name)
     * @param conversationDisplayName the conversation display name
     * @param listener the listener to notify the action status
     */
    public CreateConversationRequest(String conversationName, String conversationDisplayName, ICoreAPIActionListener<String> listener) {
        super(listener);
        // Neither name is checked here, so null values are logged and sent as they are.
        Log.d(TAG, "CreateConversationRequest:CreateConversationRequest() with conversationDisplayName: " + conversationDisplayName + " conversationName: " + conversationName);
        this.conversationDisplayName = conversationDisplayName;
        this.conversationName = conversationName;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; the new created conversation id is returned by the listener
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "CreateConversationRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // Only the name and display name are filled in; the other five constructor arguments are
        // null. The id comes back from the server rather than being sent.
        Conversation requestDt = new Conversation(null, conversationName, conversationDisplayName, null, null, null, null);
        // `enqueue` does not block, so the callback below runs after `send` has already returned.
        nexmoClientHttpService.createConversation(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), requestDt)
                .enqueue(new Callback<ConversationId>() {
                    @Override
                    public void onFailure(Call<ConversationId> call, Throwable t) {
                        // This path covers cases where no HTTP response was obtained, or the
                        // request or response could not be processed.
                        getListener().onError(CoreConversationApiError.generalError(TAG + " failed", t.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<ConversationId> call, Response<ConversationId> response) {
                        // Any HTTP status reaches `onResponse`. Only 2xx codes count as success
                        // here.
                        if (response.raw().isSuccessful()) {
                            ConversationId body = response.body();
                            // A successful reply without a body or an id is reported as
                            // "conversationId is null", so `onSuccess` only ever gets a non-null
                            // id.
                            if(body != null && body.getId() != null) {
                                getListener().onSuccess(body.getId());
                            } else {
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed", "conversationId is null"));
                            }
                        } else {
                            try {
                                // The error detail is the server's error body text, or null if
                                // there is none.
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed", response.errorBody() != null ? response.errorBody().string() : null));
                            } catch (IOException e) {
                                // If reading the error body throws, the HTTP status message, such
                                // as "Bad Request", is used instead.
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed", response.raw().message()));
                            }
                        }
                    }
                });
        // This value is available right away, whatever the outcome of the call. The conversation
        // id itself comes only through the listener.
        return getClientReference();
    }
}
