package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the get conversation info request
 */
public class GetConversationInfoRequest extends HttpRequest<Conversation> {
    private final static String TAG = GetConversationInfoRequest.class.getName();

    private final String conversationId;

    /**
     * Constructor
     * @param conversationId the conversation id
     * @param listener the listener obj to return the result
     */
    public GetConversationInfoRequest(String conversationId, ICoreAPIActionListener<Conversation> listener) {
        super(listener);
        Log.d(TAG, "GetConversationInfoRequest:GetConversationInfoRequest() conversationId: " + conversationId);
        this.conversationId = conversationId;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "GetConversationInfoRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // The conversation id is passed as given, even when it is null. The call runs
        // asynchronously, so send returns only the client reference. The Conversation reaches the
        // listener later through the default callback.
        nexmoClientHttpService.getConversationInfo(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), conversationId).enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
