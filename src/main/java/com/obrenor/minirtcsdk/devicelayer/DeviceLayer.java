/*
 * Gives the SDK one shared access point to device state: connectivity, phone call state, runtime
 * permissions and audio focus. getInstance builds it once on the application context. Construction
 * registers a connectivity broadcast receiver and subscribes a phone state listener whose last
 * call state getCurrentCallState reads. Receiver events pass through
 * OnNetworkConnectionStateChangedListener to whatever listener setNetworkListener installs.
 * release undoes both registrations. Permission checks go to DeviceLayerPermissionManager, and the
 * two audio focus methods build identical voice-communication requests.
 */
package com.obrenor.minirtcsdk.devicelayer;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceLayer {

    private final static String TAG = DeviceLayer.class.getName();

    private static DeviceLayer deviceLayerInstance = null;

    private final AudioFocusListener focusListener;
    private DeviceLayerPermissionManager deviceLayerPermissionManager;
    private NetworkReceiver networkReceiver = null;
    /**
     * Created once in the constructor and shared with the receiver, so the caller listener can be
     * swapped later without registering again; it stays null when no connectivity service exists.
     */
    private OnNetworkConnectionStateChangedListener innerNetworkListener;
    private INetworkConnectionChangedStatusListener callerNetworkListener;
    private NetworkInfo currentNetworkInfo = null;
    private ConnectivityManager connectivityManager;
    private AudioManager audioManager;

    private TelephonyManager telephonyManager;
    private final TelephonyPhoneStateListener telephonyPhoneStateListener;

    private DeviceLayer(Context context) {
        this.focusListener = new AudioFocusListener();

        this.telephonyPhoneStateListener = new TelephonyPhoneStateListener();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            IntentFilter iF = new IntentFilter();
            iF.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // callerNetworkListener is still null here, so events are dropped until
            // setNetworkListener supplies a target.
            innerNetworkListener = new OnNetworkConnectionStateChangedListener(callerNetworkListener);
            networkReceiver = new NetworkReceiver(currentNetworkInfo, innerNetworkListener);
            // The receiver is only registered when the connectivity service exists, which is why
            // release checks networkReceiver for null.
            context.registerReceiver(networkReceiver, iF);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        deviceLayerPermissionManager = new DeviceLayerPermissionManager(context);

        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Until the first callback arrives, the listener reports CALL_STATE_IDLE.
            telephonyManager.listen(telephonyPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static DeviceLayerPermissionResult checkEssentialPermissions(Context context) {
        return DeviceLayerPermissionManager.checkEssentialPermissions(context);
    }

    /**
     * Only the application context is kept, so passing an Activity does not hold on to it; later
     * calls ignore their context and return the first instance.
     */
    public static DeviceLayer getInstance(Context context) {
        if (deviceLayerInstance == null) {
            deviceLayerInstance = new DeviceLayer(context.getApplicationContext());
        }
        return deviceLayerInstance;
    }

    public int getCurrentCallState() {
        return telephonyPhoneStateListener.getState();
    }

    /**
     * Returns connected only when an active network exists and its state is CONNECTED; a missing
     * service, no active network, or any other state such as CONNECTING gives disconnected.
     */
    public String getCurrentNetworkState() {
        if (connectivityManager == null) {
            return "disconnected";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return "disconnected";
        }
        if (connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
            return "connected";
        }
        return "disconnected";
    }

    /**
     * Starts from a result with success true and no missing names, then folds in each requested
     * check. Example: audio granted and camera denied gives success false with only CAMERA
     * missing; with both flags false the result is success.
     */
    public DeviceLayerPermissionResult hasPermissions(boolean haveAudio, boolean haveVideo) {
        DeviceLayerPermissionResult result = new DeviceLayerPermissionResult();
        if (haveAudio) {
            DeviceLayerPermissionResult temp = deviceLayerPermissionManager.hasPermissions(EPermissionType.AUDIO_PERMISSION);
            result = result.and(temp);
        }
        if (haveVideo) {
            DeviceLayerPermissionResult temp = deviceLayerPermissionManager.hasPermissions(EPermissionType.VIDEO_PERMISSION);
            result = result.and(temp);
        }
        return result;
    }

    public void release(Context context) {
        if (networkReceiver != null) {
            // Unregisters through the application context because registration was done on it;
            // clearing the field keeps a second release from unregistering twice, which the
            // platform rejects with an exception.
            context.getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if ((telephonyPhoneStateListener != null) && (telephonyManager != null)) {
            // LISTEN_NONE stops call state callbacks, and the listener keeps the last state it
            // saw.
            telephonyManager.listen(telephonyPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public void releaseAudioFocus(Handler handler) {
        // The request is built the same way as in requestAudioFocus, so both calls describe the
        // same focus.
        AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        // Delayed gain is refused.
        AudioFocusRequest request = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(false).setOnAudioFocusChangeListener(focusListener, handler).build();
        // The return code is only logged; nothing here acts on a failed abandon.
        int result = audioManager.abandonAudioFocusRequest(request);
        Log.d(TAG, "requestAudioFocus: " + result);
    }

    public void requestAudioFocus(Handler handler) {
        AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        AudioFocusRequest request = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(false).setOnAudioFocusChangeListener(focusListener, handler).build();
        // The result is only logged; with delayed gain refused it is either granted or failed, and
        // the caller is not told which.
        int result = audioManager.requestAudioFocus(request);
        Log.d(TAG, "requestAudioFocus: " + result);
    }

    public void setNetworkListener(INetworkConnectionChangedStatusListener listener) {
        callerNetworkListener = listener;
        // Relies on innerNetworkListener, which exists only when the connectivity service was
        // available at construction; the new target hears the next broadcast.
        innerNetworkListener.setCallerNetworkListener(callerNetworkListener);
    }

}
