/*
 * Posts a reference event for one event in a conversation, such as a message marker from a member.
 * The constructor logs and stores its arguments. send builds a ReferenceEventInfo from an event
 * type string, the member id and the event id, then enqueues it. The outcome goes to a Void
 * listener through the default callback, and send returns the client reference.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.enums.EMessageMarkers;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.request_info.ReferenceEventInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class ReferenceEventRequest extends HttpRequest<Void>{
    private static final String TAG = ReferenceEventRequest.class.getName();

    private final String conversationId;
    private final String memberId;
    /**
     * Held as an int, so an event id is always present, and it is turned into a string only when
     * the body is built.
     */
    private final int eventId;
    private final EMessageType type;
    private final EMessageMarkers state;

    public ReferenceEventRequest(final String conversationId, final String memberId, int eventId, final EMessageType type, final EMessageMarkers state,
                                 ICoreAPIActionListener<Void> listener) {
        super(listener);

        Log.d(TAG,"ReferenceEventRequest::ReferenceEventRequest() with conversationId: "+conversationId+
                " memberId: "+memberId+" eventId: "+eventId+" type: "+type+"state: "+state);

        this.conversationId = conversationId;
        this.memberId = memberId;
        this.eventId = eventId;
        this.type = type;
        this.state = state;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"ReferenceEventRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // The event type string joins the type's description and the state's value with no
        // separator. type and state must be non-null, or send throws NullPointerException before
        // anything is enqueued.
        ReferenceEventInfo info = new ReferenceEventInfo(
                type.getDescription()+state.getValue(),
                memberId,
                String.valueOf(eventId)
        );

        service.sendReferenceEvent(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                conversationId,
                info).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
