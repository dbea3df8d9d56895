/*
 * Fetches one user's details by id over HTTP and delivers the User to the listener through the
 * default callback. send returns the request's client reference straight away, before any response
 * arrives.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.utils.logger.Log;

public class GetUserRequest extends HttpRequest<User>{
    private final static String TAG = GetUserRequest.class.getName();

    private final String userId;

    public GetUserRequest(String userId,ICoreAPIActionListener<User> listener)
    {
        super(listener);
        Log.d(TAG,"GetUserRequest:GetUserRequest() userId: "+userId);
        this.userId = userId;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"GetUserRequest:send() retrofit: "+retrofit);

        NexmoClientHttpService service = retrofit
                .create(NexmoClientHttpService.class);

        // userId is passed as stored; nothing here checks it for null or empty before the call is
        // enqueued.
        service.getUserInfo(headerData.getAuthToken(),headerData.getSessionId(),headerData.getUserAgent(),userId).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
