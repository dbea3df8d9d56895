package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.client.NexmoPageOrder;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * A class for the get conversations page request
 */
public class GetConversationsPageRequest extends HttpRequest<PageResponse<Conversation>> {
    private final static String TAG = GetConversationsPageRequest.class.getName();

    private final String userId;
    private final Integer pageSize;
    private final NexmoPageOrder order;
    private final String state;
    private final String cursor;


    /**
     * Constructor
     */
    public GetConversationsPageRequest(String userId, Integer pageSize, NexmoPageOrder order, String state,
                                       String cursor, ICoreAPIActionListener<PageResponse<Conversation>> listener) {
        // Every paging argument is optional and is stored exactly as given. Defaults are applied
        // only when the request is sent.
        super(listener);
        this.userId = userId;
        this.pageSize = pageSize;
        this.order = order;
        this.state = state;
        this.cursor = cursor;
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; one page of conversations is returned by the listener
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, TAG + ":send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // A null pageSize becomes 10, and a null order stays null instead of being given a
        // default. The state and cursor are passed through unchanged, nulls included.
        nexmoClientHttpService.getConversationsPage(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(),
                userId, pageSize != null ? pageSize : 10,
                order != null ? order.getValue() : null, state, cursor).enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
