/*
 * Asks the server to set the mute state of one member's RTC leg in a conversation. The constructor
 * logs and keeps the ids and the ESuspendState value, and hands the listener to the HttpRequest
 * base. send() builds an RtcMuteInfo body from them and sends it with the caller's auth token,
 * session id and user agent. It queues the call on the base's default callback and returns the
 * client reference.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.request_info.RtcMuteInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RtcMuteRequest extends HttpRequest<Void> {

    private static final String TAG = RtcMuteRequest.class.getName();

    private final String conversationId;
    private final String rtcId;
    private final String memberId;
    private final ESuspendState muteState;

    /**
     * Arguments are stored without checks; a null mute state is only found out when the body is
     * built or sent.
     */
    public RtcMuteRequest(String conversationId, String rtcId, String memberId, ESuspendState muteState, ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG,"RtcMuteRequest:RtcMuteRequest() conversationId: "+conversationId+" rtcId: "+rtcId+" memberId: "+memberId+" muteState: "+muteState);
        this.conversationId = conversationId;
        this.rtcId = rtcId;
        this.memberId = memberId;
        this.muteState = muteState;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "RtcMuteRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // The body takes member id, RTC id and mute state in that order, while the conversation id
        // travels beside it in the service call.
        RtcMuteInfo rtcMuteInfo = new RtcMuteInfo(memberId, rtcId, muteState);
        nexmoClientHttpService.rtcMute(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, rtcMuteInfo)
                .enqueue(getDefaultCallBack());
        // Returned at once, because enqueue does not wait for the response.
        return getClientReference();
    }
}
