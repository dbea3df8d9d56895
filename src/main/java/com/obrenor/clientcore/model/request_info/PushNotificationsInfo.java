package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.utils.logger.Log;

/**
 * Request payload that registers a device for push notifications; Gson writes only device_token
 * and device_type and excludes the static TAG.
 */
public class PushNotificationsInfo extends RequestInfo {
	private static final String TAG = PushNotificationsInfo.class.getName();

	@SerializedName("device_token")
	private final String deviceToken;

	@SerializedName("device_type")
	private final String deviceType;

	public PushNotificationsInfo(String username, String deviceToken, String deviceType) {
		// username is not used
		Log.d(TAG, "PushNotificationsInfo:PushNotificationsInfo() with deviceToken: " + deviceToken + " deviceType: " + deviceType);

		this.deviceToken = deviceToken;
		this.deviceType = deviceType;
	}

	@Override
	public String toString() {
		// Shows the same two fields that go into the JSON.
		return "PushNotificationsInfo{" +
				"deviceToken='" + deviceToken + '\'' +
				", deviceType='" + deviceType + '\'' +
				'}';
	}
}
