/*
 * Sends the knocking delete call for the stored id with the usual three headers. The outcome goes
 * to a Void listener through the default callback. send returns the client reference.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

/**
 * Deletes a knocking by id.
 */
public class KnockingDeleteRequest extends HttpRequest<Void>{
    private static final String TAG = KnockingDeleteRequest.class.getName();

    private final String knockingId;

    public KnockingDeleteRequest(String knockingId,
                                 ICoreAPIActionListener<Void> listener) {
        super(listener);

        this.knockingId = knockingId;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"KnockingNewRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // Only the id travels as a call argument; there is no request body object for this call.
        service.KnockingDelete(headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent(),
                knockingId).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
