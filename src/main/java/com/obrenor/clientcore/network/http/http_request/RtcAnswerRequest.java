/*
 * Sends the SDP answer for an existing RTC in a conversation. The constructor stores both ids and
 * the answer text. send wraps the answer in a RtcAnswerInfo and enqueues the call, reporting to a
 * Void listener through the default callback. It returns the client reference.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.RtcAnswerInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class RtcAnswerRequest extends HttpRequest<Void> {
    private static final String TAG = RtcAnswerRequest.class.getName();

    private final String conversationId;
    private final String rtcId;
    private final String answer;

    public RtcAnswerRequest(final String conversationId, final String rtcId, final String answer,
                            ICoreAPIActionListener<Void> listener)
    {
        super(listener);

        this.conversationId = conversationId;
        this.rtcId = rtcId;
        this.answer = answer;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"RtcAnswerRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // Only the answer text goes into the body. The conversation and RTC ids are passed as
        // separate call arguments.
        RtcAnswerInfo rtcAnswerInfo = new RtcAnswerInfo(this.answer);

        // Argument order matters: the three headers, then the conversation id, then the RTC id,
        // then the body.
        service.RTCAnswer(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                this.conversationId,
                this.rtcId,
                rtcAnswerInfo).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
