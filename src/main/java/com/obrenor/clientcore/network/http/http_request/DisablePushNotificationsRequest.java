package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import android.content.Context;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.clientcore.utils.DeviceProperties;
import com.obrenor.utils.logger.Log;

/**
 * This is a request to turn off push notifications for this device. No push token is needed.
 */
public class DisablePushNotificationsRequest extends HttpRequest<Void> {
    private final static String TAG = DisablePushNotificationsRequest.class.getName();
    private final String deviceId;


    /**
     * @param context  the context
     * @param listener the listener to notify the action status
     */
    public DisablePushNotificationsRequest(Context context, ICoreAPIActionListener<Void> listener) {
        super(listener);
        // The device id is read once, when the request is built. The context itself is not kept by
        // this request.
        this.deviceId = DeviceProperties.getDeviceId(context);
        Log.d(TAG, "DisablePushNotificationsRequest:DisablePushNotificationsRequest() " + this.toString());
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "DisablePushNotificationsRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // Only the device id says what to disable. The call runs asynchronously, so send returns
        // the client reference at once.
        nexmoClientHttpService.disablePushNotifications(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), deviceId)
                .enqueue(getDefaultCallBack());
        return getClientReference();

    }
}
