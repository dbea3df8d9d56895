/*
 * Removes one member from a conversation over HTTP using the stored conversation and member ids.
 * The result goes to a Void listener through the default callback, and send returns the client
 * reference.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RemoveMemberRequest extends HttpRequest<Void> {
    private final static String TAG = RemoveMemberRequest.class.getName();

    private final String conversationId;
    private final String memberId;

    public RemoveMemberRequest(final String conversationId, final String memberId, final ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG,"RemoveMemberRequest:RemoveMemberRequest() conversationId: "+conversationId+" memberId: "+memberId);
        this.conversationId = conversationId;
        this.memberId = memberId;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"RemoveMemberRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // There is no body: both ids follow the three headers as call arguments, with the
        // conversation id first.
        service.removeMemberFromConversation(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                this.conversationId,
                this.memberId).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
