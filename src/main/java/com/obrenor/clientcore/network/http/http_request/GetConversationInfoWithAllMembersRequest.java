package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the get conversation info with all members request
 */
public class GetConversationInfoWithAllMembersRequest extends HttpRequest<Conversation> {
    private final static String TAG = GetConversationInfoWithAllMembersRequest.class.getName();

    private final String conversationId;

    /**
     * Constructor
     * @param conversationId the conversation id
     * @param listener the listener obj to return the result
     */
    public GetConversationInfoWithAllMembersRequest(String conversationId, ICoreAPIActionListener<Conversation> listener) {
        super(listener);
        Log.d(TAG, "GetConversationInfoWithAllMembersRequest:GetConversationInfoWithAllMembersRequest() conversationId: " + conversationId);
        this.conversationId = conversationId;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "GetConversationInfoWithAllMembersRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // This takes the same inputs as GetConversationInfoRequest but uses a different service
        // call. The call runs asynchronously, so send returns the client reference at once. The
        // Conversation reaches the listener through the default callback.
        nexmoClientHttpService.getConversationInfoWithAllMembers(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), conversationId).enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
