/*
 * Adds a user to a conversation over HTTP and reports the new member id asynchronously. The
 * constructor only stores the conversation id, user id, username and member action. `send` builds
 * a `MemberInfo` body from them and calls the Retrofit-created service with the auth token,
 * session id and user agent taken from `HeaderData`. It then returns `getClientReference()` at
 * once. The result arrives later in the Retrofit callback, as either `onSuccess` with the member
 * id or `onError` on the listener from `getListener()`.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.enums.EMemberAction;
import com.obrenor.clientcore.model.member.MemberId;
import com.obrenor.clientcore.model.request_info.MemberInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

import java.io.IOException;

/**
 * A class for the add user request
 */
public class AddUserRequest extends HttpRequest<String> {
    private final static String TAG = AddUserRequest.class.getName();

    private final String conversationId;
    private final String userId;
    private final String username;
    private final EMemberAction memberAction;

    /**
     *
     * @param conversationId the conversation id
     * @param userId the user id to add
     * @param username the username to add
     * @param memberAction the state to set
     * @param listener the listener obj to return the result
     */
    public AddUserRequest(String conversationId, String userId, String username, EMemberAction memberAction,
                          ICoreAPIActionListener<String> listener) {
        super(listener);
        // `memberAction` must not be null, because `getShortName()` is called on it here. A null
        // `userId` or `username` is simply left out of the log line, so userId null and username
        // "bob" gives "... username: bob memberAction: ...".
        Log.d(TAG, "AddUserRequest:AddUserRequest() conversationId: " + conversationId +
                ((userId != null) ? (" userId: " + userId) : "") +
                ((username != null) ? (" username: " + username) : "") +
                " memberAction: " + memberAction.getShortName());
        this.conversationId = conversationId;
        this.userId = userId;
        this.username = username;
        this.memberAction = memberAction;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; the memberId of the newly added member is returned by the listener
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "AddUserRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // Both identifiers are passed on as given, even when one of them is null.
        MemberInfo info = new MemberInfo(userId, username, memberAction);
        // `enqueue` is asynchronous, so `send` returns before either callback method runs.
        nexmoClientHttpService.addUserToConversation(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(),
                conversationId, info)
                .enqueue(new Callback<MemberId>() {
                    @Override
                    public void onFailure(Call<MemberId> call, Throwable t) {
                        // Retrofit calls `onFailure` when no HTTP response was obtained or the
                        // request or response could not be processed. The throwable's message
                        // becomes the error detail.
                        getListener().onError(CoreConversationApiError.generalError(TAG + " failed", t.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<MemberId> call, Response<MemberId> response) {
                        // Retrofit calls `onResponse` for every HTTP status, so non-2xx replies
                        // such as 404 or 500 also arrive here. `isSuccessful()` separates 2xx
                        // codes from the error path below.
                        if (response.raw().isSuccessful()) {
                            MemberId body = response.body();
                            // A 2xx reply with no body or no id is still treated as an error, so
                            // `onSuccess` never receives null.
                            if (body != null && body.getId() != null) {
                                getListener().onSuccess(body.getId());
                            } else {
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed", "memberId is null"));
                            }
                        } else {
                            try {
                                // The server's error body text is used as the detail. If there is
                                // no error body, the detail is null.
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed",
                                        response.errorBody() != null ? response.errorBody().string() : null));
                            } catch (IOException e) {
                                // Reading the error body can throw `IOException`. In that case the
                                // HTTP status message, for example "Not Found", is reported
                                // instead.
                                getListener().onError(CoreConversationApiError.generalError(TAG + " failed", response.raw().message()));
                            }
                        }
                    }
                });
        // This value is returned before the call completes and is not the member id.
        return getClientReference();
    }
}
