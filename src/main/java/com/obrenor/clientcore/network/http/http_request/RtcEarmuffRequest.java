/*
 * Asks the server to change the earmuff state of one member's RTC leg in a conversation. The
 * constructor logs and stores the conversation id, RTC id, member id and target state, and passes
 * the listener to the HttpRequest base. send() needs a Retrofit instance and header data from the
 * caller. It packs member id, RTC id and state into an RtcEarmuffInfo body and queues the call
 * with the base class's default callback.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.clientcore.model.request_info.RtcEarmuffInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RtcEarmuffRequest extends HttpRequest<Void> {
    private static final String TAG = RtcEarmuffRequest.class.getName();

    private final String conversationId;
    private final String rtcId;
    private final String memberId;
    private final EEarmuffState earmuffState;

    /**
     * Nothing is checked here, so a null id or state is carried unchanged into send().
     */
    public RtcEarmuffRequest(String conversationId, String rtcId, String memberId, EEarmuffState earmuffState, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG,"RtcEarmuffRequest:RtcEarmuffRequest() conversationId: "+conversationId+" rtcId: "+rtcId+" memberId: "+memberId+" earmuffState: "+earmuffState);
        this.conversationId = conversationId;
        this.rtcId = rtcId;
        this.memberId = memberId;
        this.earmuffState = earmuffState;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "RtcEarmuffRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // Only member id, RTC id and state go into the body; the conversation id is passed to the
        // service method as its own argument.
        RtcEarmuffInfo rtcEarmuffInfo = new RtcEarmuffInfo(memberId, rtcId, earmuffState);
        nexmoClientHttpService.rtcEarmuff(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, rtcEarmuffInfo)
                .enqueue(getDefaultCallBack());
        // Retrofit's enqueue is asynchronous, so this string is returned before the server answers
        // and does not reflect whether the call succeeds.
        return getClientReference();
    }
}
