/*
 * Posts a text message from a member to a conversation. The constructor logs the conversation and
 * member ids, but not the message text, and stores all three. send() wraps member id, the fixed
 * type "text" and the message in a TextMessageInfo body. It passes that with the caller's header
 * data and the conversation id to the service, queued asynchronously on the default callback from
 * the HttpRequest base.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.utils.logger.Log;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.TextMessageInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;

public class SendTextMessageRequest extends HttpRequest<Void> {

    private static final String TAG = SendTextMessageRequest.class.getName();

    private final String conversationId;
    private final String memberId;
    private final String message;

    /**
     * The message is not checked, so an empty or null text is sent as given.
     */
    public SendTextMessageRequest(String conversationId, String memberId, String message, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG, "SendTextMessageRequest:SendTextMessageRequest() conversationId: " + conversationId + " memberId: " +
                memberId);
        this.conversationId = conversationId;
        this.memberId = memberId;
        this.message = message;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "SendTextMessageRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // The type is always the literal "text".
        TextMessageInfo textMessageInfo = new TextMessageInfo(memberId, "text", message);
        nexmoClientHttpService.sendTextMessage(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, textMessageInfo)
                .enqueue(getDefaultCallBack());
        // Returned at once, without waiting for the send to finish.
        return getClientReference();
    }
}
