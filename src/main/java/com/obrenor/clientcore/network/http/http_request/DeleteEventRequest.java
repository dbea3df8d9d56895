package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the delete event request
 */
public class DeleteEventRequest extends HttpRequest<Void> {
    private final static String TAG = DeleteEventRequest.class.getName();

    private final String eventId;
    private final String conversationId;
    private final String memberId;

    /**
     * Constructor
     * @param eventId the event id to delete
     * @param conversationId the conversation id for the event
     * @param memberId the member id
     * @param listener the listener obj to return the result
     */
    public DeleteEventRequest(String eventId, String conversationId, String memberId, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG, "DeleteEventRequest:DeleteEventRequest() eventId: " + eventId + " conversationId: " + conversationId + " memberId: " + memberId);
        this.eventId = eventId;
        this.conversationId = conversationId;
        this.memberId = memberId;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "DeleteEventRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // The service takes conversationId before eventId, the reverse of this class's constructor
        // order. All three ids are Strings, so a swap would still compile. The call runs
        // asynchronously and its result reaches the listener through the default callback.
        nexmoClientHttpService.deleteEvent(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), conversationId, eventId, memberId)
                .enqueue(getDefaultCallBack());
        return getClientReference();
    }

}
