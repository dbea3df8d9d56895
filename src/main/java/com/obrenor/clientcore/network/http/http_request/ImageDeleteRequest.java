/*
 * Deletes an uploaded image by its URL through the image HTTP service, reporting to a Void
 * listener through the default callback. send returns the client reference at once.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.ImageHttpService;
import com.obrenor.utils.logger.Log;

public class ImageDeleteRequest extends HttpRequest<Void>{
    private final static String TAG = ImageDeleteRequest.class.getName();

    private final String url;

    public ImageDeleteRequest(String url,
                              ICoreAPIActionListener<Void> listener)
    {
        super(listener);
        Log.d(TAG,"ImageDeleteRequest:ImageDeleteRequest() url: "+url);
        this.url = url;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"ImageDeleteRequest:send() retrofit: "+retrofit);

        ImageHttpService service = retrofit
                .create(ImageHttpService.class);

        // The stored url is passed as the first argument, before the headers, exactly as given to
        // the constructor.
        service.deleteAttachment(url,
                headerData.getAuthToken(),
                headerData.getSessionId(),
                headerData.getUserAgent()).enqueue(
                getDefaultCallBack()
        );

        return getClientReference();
    }
}
