/*
 * Fetches one page of member summaries for a conversation over HTTP, with the same range, page
 * size, order and cursor handling as the event page request but no event type filter. The values
 * are stored at construction, and send enqueues the call asynchronously with the default callback.
 * It returns the client reference, not a server id.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.client.NexmoPageOrder;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class GetMembersPageRequest extends HttpRequest<PageResponse<MemberSummary>> {
    private final static String TAG = GetEventsPageRequest.class.getName();

    private final String conversationId;
    private final Integer startId;
    private final Integer endId;
    private final Integer pageSize;
    private final NexmoPageOrder order;
    private final String cursor;

    public GetMembersPageRequest(final String conversationId, final Integer startId, final Integer endId, final Integer pageSize,
                                 final NexmoPageOrder order, final String cursor,
                                 final ICoreAPIActionListener<PageResponse<MemberSummary>> listener) {
        super(listener);
        this.conversationId = conversationId;
        this.startId = startId;
        this.endId = endId;
        this.pageSize = pageSize;
        this.order = order;
        this.cursor = cursor;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, TAG + ":send() retrofit: " + retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // pageSize falls back to 10 when null, and order is only dereferenced when non-null.
        // Example: pageSize 25 with a null order sends 25 and a null order value.
        service.getMembersPage(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(),
                conversationId,
                startId,
                endId,
                pageSize != null ? pageSize : 10,
                order != null ? order.getValue() : null,
                cursor
        ).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
