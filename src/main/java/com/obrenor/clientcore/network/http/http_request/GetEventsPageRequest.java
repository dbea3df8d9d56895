/*
 * Fetches one page of a conversation's events over HTTP, optionally filtered by an id range,
 * cursor and event type. The constructor only stores the query values and hands the listener to
 * HttpRequest. send builds the service from the caller's Retrofit instance, adds the three header
 * values from HeaderData, and enqueues the call. The result reaches the listener later through the
 * shared default callback. The string send returns is this object's own client reference, fixed at
 * construction, not anything from the server.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.client.NexmoPageOrder;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class GetEventsPageRequest extends HttpRequest<PageResponse<Event>>{
    private static final String TAG = GetEventsPageRequest.class.getName();

    private final String conversationId;
    /**
     * Optional range bounds; null is passed to the service call unchanged, as is a null cursor or
     * eventType.
     */
    private final Integer startId;
    private final Integer endId;
    private final Integer pageSize;
    private final NexmoPageOrder order;
    private final String cursor;
    private final String eventType;

    public GetEventsPageRequest(final String conversationId, final Integer startId, final Integer endId,
                                final Integer pageSize, final NexmoPageOrder order, final String cursor,
                                final String eventType, final ICoreAPIActionListener<PageResponse<Event>> listener) {
        super(listener);
        this.conversationId = conversationId;
        this.startId = startId;
        this.endId = endId;
        this.pageSize = pageSize;
        this.order = order;
        this.cursor = cursor;
        this.eventType = eventType;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, TAG + ":send() retrofit: " + retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // A null pageSize becomes 10, and a null order is sent as null rather than calling
        // getValue on it, which would throw. Example: all filters null gives a request for 10
        // events with no order.
        service.getEventsPage(headerData.getAuthToken(), headerData.getSessionId(),
                headerData.getUserAgent(),
                conversationId,
                startId,
                endId,
                pageSize != null ? pageSize : 10,
                order != null ? order.getValue() : null,
                cursor,
                eventType
        ).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
