/*
 * Asks the server to end an RTC leg in a conversation. The constructor logs and stores the
 * conversation id, RTC id, originating member id and a session id, and hands the listener to the
 * HttpRequest base. Unlike the other RTC requests, send() builds no body object and passes every
 * value as its own argument to terminateRTC. The call is queued asynchronously.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RtcTerminateRequest extends HttpRequest<Void> {

    private static final String TAG = RtcTerminateRequest.class.getName();

    private final String conversationId;
    private final String rtcId;
    private final String fromMemberId;
    private final String sessionId;

    /**
     * The sessionId given here is kept apart from the session id in HeaderData; both reach the
     * service call.
     */
    public RtcTerminateRequest(String conversationId, String rtcId, String fromMemberId, String sessionId,ICoreAPIActionListener<Void> listener) {
        super(listener);
        Log.d(TAG,"RtcTerminateRequest:RtcTerminateRequest() with conversationId: "+conversationId+" rtcId: "+rtcId+" memberId: "+fromMemberId+" sessionId: "+sessionId);
        Log.d(TAG, "RtcTerminateRequest:RtcTerminateRequest() with conversationId: " + conversationId + " rtcId: " + rtcId);
        this.conversationId = conversationId;
        this.rtcId = rtcId;
        this.fromMemberId = fromMemberId;
        this.sessionId = sessionId;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        // logs the retrofit instance and creates the service from it
        Log.d(TAG, "RtcTerminateRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);
        // Two session values go out together: headerData.getSessionId() with the auth token and
        // user agent, and the sessionId field after fromMemberId. Nothing here makes them equal.
        nexmoClientHttpService.terminateRTC(headerData.getAuthToken(),
                headerData.getSessionId(), headerData.getUserAgent(), conversationId, rtcId, fromMemberId, sessionId)
                .enqueue(getDefaultCallBack());
        // Returned before the termination response arrives.
        return getClientReference();
    }
}
