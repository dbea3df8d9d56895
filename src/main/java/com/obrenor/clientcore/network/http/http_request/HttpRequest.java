/*
 * Base for every request in this package. Each instance owns one listener and a random client
 * reference made at construction. A subclass implements send: it builds its service from the
 * Retrofit instance, enqueues the call with getDefaultCallBack, and returns getClientReference.
 * The default callback turns the outcome into exactly one listener call: onSuccess with the body,
 * or onError with a general error.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.utils.logger.Log;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.UUID;

public abstract class HttpRequest<T> {
    private final ICoreAPIActionListener<T> listener;
    private final String clientReference;

    public HttpRequest(ICoreAPIActionListener<T> listener){
        this.listener = listener;
        // A new random UUID for each request object; send returns it and KnockingNewRequest also
        // puts it in its body.
        this.clientReference = UUID.randomUUID().toString();
    }

    public String getClientReference() {
        return clientReference;
    }

    /**
     * Returns a raw Callback, so the enqueue calls in subclasses compile whatever response type
     * their service method declares.
     */
    public Callback getDefaultCallBack(){
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                Log.d(this.getClass().getName(),"HttpRequest:send():onResponse: "+response);

                // isSuccessful checks for a 2xx status. The body can be null here, for example
                // with the Void requests, and is passed on as is.
                if(response.raw().isSuccessful()){
                    getListener().onSuccess(response.body());
                }
                else
                {
                    // Reading the error body can throw IOException; in that case the HTTP status
                    // message is reported instead. A missing error body gives a null detail.
                    try {
                        ResponseBody errorBody = response.errorBody();
                        // Inside the anonymous class, this.getClass() names the anonymous Callback
                        // class, not the request subclass, in both the log tag and the error text.
                        getListener().onError(CoreConversationApiError.generalError(this.getClass().getName() + " failed", errorBody != null ? errorBody.string() : null));
                    } catch (IOException e) {
                        getListener().onError(CoreConversationApiError.generalError(this.getClass().getName() + " failed", response.raw().message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                Log.w(this.getClass().getName(),"HttpRequest:send():onFailure: "+throwable);

                // Reached when no HTTP response arrives at all, such as on a connection or
                // conversion failure; only the throwable's message is passed on.
                getListener().onError(CoreConversationApiError.generalError(this.getClass().getName() + " failed", throwable.getMessage()));
            }
        };
     }

    public ICoreAPIActionListener<T> getListener(){
        return listener;
    }

    public abstract String send(Retrofit retrofit, HeaderData headerData);
}
