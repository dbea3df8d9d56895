/*
 * Creates an RTC in a conversation by posting a session id, member id and SDP. The Rtc returned by
 * the server reaches the listener through the default callback. send returns the client reference
 * at once.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.events.Rtc;
import com.obrenor.clientcore.model.request_info.RtcCreateInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RtcCreateRequest extends HttpRequest<Rtc>{
    private static final String TAG = RtcCreateRequest.class.getName();

    private final String conversationId;
    /**
     * Sent in the body and separate from the session id that HeaderData adds to the headers; the
     * two are never compared here.
     */
    private final String sessionId;
    private final String memberId;
    private final String sdp;

    public RtcCreateRequest(final String conversationId, final String sessionId, final String memberId,
                            final String sdp, final ICoreAPIActionListener<Rtc> listener) {
        super(listener);

        this.conversationId = conversationId;
        this.sessionId = sessionId;
        this.memberId = memberId;
        this.sdp = sdp;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"RtcCreateRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        RtcCreateInfo rtcCreateInfo = new RtcCreateInfo(this.sessionId,
                this.memberId,
                this.sdp);

        // The conversation id goes as a call argument and the other three values go in the body;
        // null values are not checked.
        service.createRTC(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                this.conversationId,
                rtcCreateInfo).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
