/*
 * Sends a DTMF digit on an RTC leg as an event in a conversation. The constructor stores
 * conversation id, member id, digit, type and RTC id without logging them. send() packs everything
 * except the conversation id into a DTMFInfo body and passes the conversation id to the service
 * call. The call is queued on the default callback from the HttpRequest base.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.utils.logger.Log;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.DTMFInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;

public class SendDTMFRequest extends HttpRequest<Void> {
    private static final String TAG = SendDTMFRequest.class.getName();

    private final String conversationId;
    private final String memberId;
    private final String digit;
    private final String type;
    private final String rtcId;

    /**
     * The digit and type are plain strings and are passed on without checking their values.
     */
    public SendDTMFRequest(String conversationId, String memberId, String digit, String type, String rtcId, ICoreAPIActionListener<Void> listener) {
        super(listener);
        this.conversationId = conversationId;
        this.memberId = memberId;
        this.digit = digit;
        this.type = type;
        this.rtcId = rtcId;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "SendTextMessageRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // The argument order is member id, digit, type, RTC id.
        DTMFInfo dtmfInfo = new DTMFInfo(memberId, digit, type, rtcId);
        nexmoClientHttpService.sendDTMF(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, dtmfInfo)
                .enqueue(getDefaultCallBack());
        // The outcome of the queued call is not known when this returns.
        return getClientReference();
    }
}
