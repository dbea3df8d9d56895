/*
 * Posts a custom event of a caller-chosen type with arbitrary key-value data to a conversation.
 * The constructor logs the conversation and member ids, then stores them with the type and the
 * data map. send() adds the "custom:" prefix to the type and wraps member id, prefixed type and
 * map in a CustomEventInfo body. It queues the service call with the default callback from the
 * HttpRequest base.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.utils.logger.Log;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.CustomEventInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;

import java.util.HashMap;

public class SendCustomEventRequest extends HttpRequest<Void> {

    private static final String TAG = SendTextMessageRequest.class.getName();

    private final String conversationId;
    private final String memberId;
    private final String customType;
    /**
     * The caller's map is kept by reference, not copied, so changes the caller makes before send()
     * runs appear in the request body.
     */
    private final HashMap customData;

    public SendCustomEventRequest(String conversationId, String memberId, String customType, HashMap<String, Object> customData, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG, "SendTextMessageRequest:SendCustomEventRequest() conversationId: " + conversationId + " memberId: " +
                memberId);
        this.conversationId = conversationId;
        this.memberId = memberId;
        this.customType = customType;
        this.customData = customData;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "SendTextMessageRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        HashMap<String,Object> data = customData;
        // The type is built by string joining: customType "ping" becomes "custom:ping", and a null
        // customType becomes "custom:null" instead of failing.
        CustomEventInfo customEventInfo = new CustomEventInfo(memberId, "custom:"+customType, data);
        nexmoClientHttpService.sendCustomEvent(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, customEventInfo)
                .enqueue(getDefaultCallBack());
        // Returned as soon as the call is queued.
        return getClientReference();
    }

}
