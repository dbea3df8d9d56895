/*
 * Sends an RTC offer string for an RTC id within a conversation. The constructor stores its three
 * values without logging them. send() wraps only the offer in an RtcOfferInfo body and passes the
 * conversation and RTC ids to the service call as separate arguments. The call is queued with the
 * default callback from the HttpRequest base.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.utils.logger.Log;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.RtcOfferInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;

public class RtcOfferRequest extends HttpRequest<Void> {

    private static final String TAG = RtcOfferRequest.class.getName();

    private final String conversationId;
    private final String rtcId;
    private final String offer;

    /**
     * The offer text is kept as given; it is not parsed or checked.
     */
    public RtcOfferRequest(String conversationId, String rtcId, String offer, ICoreAPIActionListener<Void> listener) {
        super(listener);
        this.conversationId = conversationId;
        this.rtcId = rtcId;
        this.offer = offer;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "RtcOfferRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        RtcOfferInfo rtcOfferInfo = new RtcOfferInfo(offer);
        nexmoClientHttpService.RTCOffer(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, rtcId, rtcOfferInfo)
                .enqueue(getDefaultCallBack());
        // Available before the queued call completes.
        return getClientReference();
    }
}
