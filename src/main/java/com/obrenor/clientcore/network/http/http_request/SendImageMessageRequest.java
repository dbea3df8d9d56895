/*
 * Posts an image message to a conversation on behalf of a member. The constructor logs the
 * conversation and member ids and stores them with the ImageRepresentation. send() wraps member
 * id, the literal type "image" and the representation in an ImageMessageInfo body. It sends that
 * with the caller's auth token, session id and user agent, queued on the default callback from the
 * HttpRequest base.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.utils.logger.Log;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.model.request_info.ImageMessageInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;

public class SendImageMessageRequest extends HttpRequest<Void> {

    private static final String TAG = SendImageMessageRequest.class.getName();

    private final String conversationId;
    private final String memberId;
    /**
     * Kept by reference, so its state at the moment send() runs is what goes into the body.
     */
    private final ImageRepresentation message;

    public SendImageMessageRequest(String conversationId, String memberId, ImageRepresentation message, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG, "SendImageMessageRequest:SendImageMessageRequest() conversationId: " + conversationId + " memberId: " +
                memberId);
        this.conversationId = conversationId;
        this.memberId = memberId;
        this.message = message;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "SendImageMessageRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // The event type is always "image" for this request; the caller cannot choose it.
        ImageMessageInfo ImageMessageInfo = new ImageMessageInfo(memberId, "image", message);
        nexmoClientHttpService.sendImageMessage(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, ImageMessageInfo)
                .enqueue(getDefaultCallBack());
        // Returned before the upload request completes.
        return getClientReference();
    }
}
