package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.PrewarmLegResponse;
import com.obrenor.clientcore.model.request_info.PrewarmLegInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * Requests a prewarmed leg by posting a session value, an SDP and its type in a PrewarmLegInfo
 * body. The PrewarmLegResponse goes to the listener through the default callback. send returns the
 * client reference at once.
 */
public class PrewarmLegRequest extends HttpRequest<PrewarmLegResponse> {
    private static final String TAG = KnockingNewRequest.class.getName();

    private final String sdp;
    private final ESdpType sdpType;
    /**
     * This session goes in the request body and is separate from the session id that HeaderData
     * puts in the headers.
     */
    private  final String session;

    public PrewarmLegRequest(final String session,
                             final String sdp,
                             final ESdpType sdpType, ICoreAPIActionListener<PrewarmLegResponse> listener) {
        super(listener);

        this.sdp = sdp;
        this.sdpType = sdpType;
        this.session = session;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"PrewarmLegRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // The body fields are in the order session, sdp, type, while the constructor takes them as
        // session, sdp, sdpType; nothing is checked for null.
        PrewarmLegInfo info = new PrewarmLegInfo(
                this.session,
                this.sdp,
                this.sdpType
        );

        service.createPrewarmLeg(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                info).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }


}
