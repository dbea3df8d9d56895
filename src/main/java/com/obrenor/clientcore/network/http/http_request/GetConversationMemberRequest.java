package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the get conversation member request
 */
public class GetConversationMemberRequest extends HttpRequest<Member> {
    private final static String TAG = GetConversationMemberRequest.class.getName();

    private final String conversationId;
    private final String memberId;

    /**
     * Constructor - will save reference. no operation here
     * @param conversationId the conversation
     * @param memberId the member id to fetch
     * @param listener the listener to notify the action status
     */
    public GetConversationMemberRequest(String conversationId, String memberId, ICoreAPIActionListener<Member> listener) {
        super(listener);
        Log.d(TAG, "GetConversationMemberRequest:GetConversationMemberRequest() conversationId: " + conversationId + " memberId: " + memberId);
        this.conversationId = conversationId;
        this.memberId = memberId;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; the member instance is returned by the listener
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "GetConversationMemberRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // Both ids are passed unchanged, even when null, and the conversation id comes first. The
        // call is asynchronous: send returns the client reference at once, and the Member reaches
        // the listener later through the default callback.
        nexmoClientHttpService.getConversationMemberById(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), conversationId, memberId)
                .enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
