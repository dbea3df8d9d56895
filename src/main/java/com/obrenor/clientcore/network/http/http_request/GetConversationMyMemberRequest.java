package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the get conversation my member request
 */
public class GetConversationMyMemberRequest extends HttpRequest<Member> {
    private final static String TAG = GetConversationMyMemberRequest.class.getName();

    private final String conversationId;

    /**
     * Constructor - will save reference. no operation here
     * @param conversationId the conversation
     * @param listener the listener to notify the action status
     */
    public GetConversationMyMemberRequest(String conversationId, ICoreAPIActionListener<Member> listener) {
        super(listener);
        Log.d(TAG, "GetConversationMyMemberRequest:GetConversationMyMemberRequest() conversationId: " + conversationId);
        this.conversationId = conversationId;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; the member instance is returned by the listener
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "GetConversationMyMemberRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // No member id is passed, so only the conversation id and the header data identify the
        // member to fetch. The call is asynchronous, and the Member reaches the listener through
        // the default callback.
        nexmoClientHttpService.getConversationMyMember(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), conversationId)
                .enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
