package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import android.content.Context;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.request_info.PushNotificationsInfo;
import com.obrenor.clientcore.network.http.NexmoClientHttpService;
import com.obrenor.clientcore.utils.DeviceProperties;
import com.obrenor.utils.logger.Log;

/**
 * A class for the request to set the push token
 */
public class EnablePushNotificationsRequest extends HttpRequest<Void> {
    private final static String TAG = EnablePushNotificationsRequest.class.getName();
    private final String deviceId;
    private final String deviceToken;
    /**
     * This initializer runs once per instance, after the super constructor and before the
     * constructor body. It needs no context.
     */
    private final String deviceType = DeviceProperties.getDeviceType();

    /**
     * Constructor
     * @param deviceToken the push token
     * @param context the context
     * @param listener the listener to notify the action status
     */
    public EnablePushNotificationsRequest(String deviceToken, Context context, ICoreAPIActionListener<Void> listener) {
        super(listener);
        // The device id is fixed when the request is built, not when it is sent.
        this.deviceId = DeviceProperties.getDeviceId(context);
        this.deviceToken = deviceToken;
        Log.d(TAG, "EnablePushNotificationsRequest:EnablePushNotificationsRequest() " + this.toString());
    }

    /**
     * A function that sends the http request using the retrofit param
     * @param retrofit the retrofit reference
     * @return the client reference; success/failure by callback
     */
    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG, "EnablePushNotificationsRequest:send() retrofit: " + retrofit);
        NexmoClientHttpService nexmoClientHttpService = retrofit.create(NexmoClientHttpService.class);

        // The client reference goes into the body together with the push token and device type.
        // deviceToken is passed exactly as given, even when it is null.
        PushNotificationsInfo body = new PushNotificationsInfo(getClientReference(), deviceToken, deviceType);
        // enqueue is asynchronous, so send returns before the server answers. The outcome reaches
        // the listener through the default callback.
        nexmoClientHttpService.enablePushNotifications(headerData.getAuthToken(), headerData.getSessionId(), headerData.getUserAgent(), deviceId, body).enqueue(getDefaultCallBack());
        return getClientReference();
    }
}
