/*
 * Creates a knocking over HTTP: send packs the stored RTC id, user name, phone number and custom
 * data into a KnockingNewInfo, enqueues the create call, and delivers the KnockingCreateResponse
 * through the default callback. The request's client reference goes into the body as well as being
 * returned by send. A caller can therefore link the value it gets back to the request it made.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.KnockingCreateResponse;
import com.obrenor.clientcore.model.request_info.KnockingNewInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

import java.util.HashMap;

public class KnockingNewRequest extends HttpRequest<KnockingCreateResponse> {
    private static final String TAG = KnockingNewRequest.class.getName();

    private final String rtcId;
    private final String userName;
    private final String phoneNumber;
    /**
     * The map is kept as passed, not copied, so changes made to it before send runs appear in the
     * body.
     */
    private final HashMap<String,Object> customData;

    public KnockingNewRequest(final String rtcId, final String userName, final String phoneNumber,
                              final HashMap<String,Object> customData,
                              final ICoreAPIActionListener<KnockingCreateResponse> listener) {
        super(listener);

        this.rtcId = rtcId;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.customData = customData;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"KnockingNewRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // The first argument is this object's client reference, the same value send returns. The
        // literal "app" is sent as given on every knocking.
        KnockingNewInfo newInfo = new KnockingNewInfo(
                getClientReference(),
                this.rtcId,
                "app",
                this.userName,
                this.phoneNumber,
                this.customData
        );

        service.KnockingCreate(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                newInfo).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
